/*
 * Gives MainViewModel an insertBookmark extension that passes the bookmark to its repository in a
 * viewModelScope coroutine.
 */
@file:JvmName("InsertBookmarkContinuation")

package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.bookmark.dao.Bookmark
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun MainViewModel.insertBookmark(bookmark: Bookmark): Job {
    return viewModelScope.launch {
        bookmarkRepository.insert(bookmark)
    }
}
