/*
 * Holds a BookmarkWriter over the bookmark DAO, created with the view model from AppDatabase built
 * for the application.
 */
package app.browser.core.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.bookmark.dao.BookmarkWriter
import com.eltalia.browser.repository.db.AppDatabase

class OnBoardingViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField
    val bookmarkRepository: BookmarkWriter = BookmarkWriter(AppDatabase.buildDatabase(application).bookmarkDao())
}
