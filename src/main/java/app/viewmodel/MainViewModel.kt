/*
 * Opens the app database and wraps its bookmark DAO in a BookmarkWriter. It then offers reads and
 * deletes through that DAO, cast to BookmarkDaoImpl to reach its database. getBookmarks builds a
 * Room LiveData that queries the Bookmark table again after changes to it. deleteBookmark runs the
 * delete in viewModelScope.
 */
package app.viewmodel

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.bookmark.dao.Bookmark
import app.bookmark.dao.BookmarkDaoImpl
import app.bookmark.dao.BookmarkWriter
import app.bookmark.dao.DeleteBookmarkCallable
import app.bookmark.dao.GetAllBookmarksCallable
import app.prefs.ContextPrefsStore
import com.eltalia.browser.repository.db.AppDatabase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MainViewModel(application: Application, state: SavedStateHandle) : AndroidViewModel(application) {

    var bookmarkRepository: BookmarkWriter
    var preferenceStore: ContextPrefsStore

    // The app's default preferences, which preferenceStore reads.
    @JvmField
    val preferences: SharedPreferences

    init {
        val dao = AppDatabase.buildDatabase(application).bookmarkDao()
        bookmarkRepository = BookmarkWriter(dao)
        preferenceStore = ContextPrefsStore(application.baseContext)
        preferences = preferenceStore.prefs
    }

    // Returns null when the repository has no DAO.
    fun getBookmarks(): LiveData<List<Bookmark>>? {
        val dao = bookmarkRepository.bookmarkDao ?: return null
        val daoImpl = dao as BookmarkDaoImpl
        // The query has no bind arguments, so the count is 0.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM Bookmark", 0)
        // The second argument, false, means the callable runs outside a transaction. Active
        // observers get a fresh list after any write to the Bookmark table.
        @Suppress("UNCHECKED_CAST")
        return daoImpl.database.invalidationTracker.createLiveData(arrayOf("Bookmark"), false, GetAllBookmarksCallable(daoImpl, query)) as LiveData<List<Bookmark>>
    }

    /**
     * Returns at once with the Job; the delete happens later on viewModelScope.
     */
    fun deleteBookmark(id: Int): Job {
        return viewModelScope.launch {
            val dao = bookmarkRepository.bookmarkDao
            if (dao != null) {
                val daoImpl = dao as BookmarkDaoImpl
                // Here the delete runs inside a transaction, because the flag is true. If the DAO
                // is null, the job ends without doing anything.
                CoroutinesRoom.execute(daoImpl.database, true, DeleteBookmarkCallable(daoImpl, id))
            }
        }
    }
}
