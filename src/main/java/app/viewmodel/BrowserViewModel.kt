/*
 * Holds one ContextPrefsStore; TabFragment gets this view model activity-scoped and hands it to
 * BrowserWebViewClient.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.prefs.ContextPrefsStore

class BrowserViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField
    val store: ContextPrefsStore = ContextPrefsStore(application)
}
