/*
 * Inserts a bookmark as a suspending call. It hands an InsertBookmarkCallable to Room's coroutine
 * executor and passes back either the suspension marker or Unit once the insert is done.
 */
package app.bookmark.dao;

import androidx.room.CoroutinesRoom;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

//class for write to database

public final class BookmarkWriter {

    public final BookmarkDao bookmarkDao;

    public BookmarkWriter(BookmarkDao bookmarkDao) {
        this.bookmarkDao = bookmarkDao;
    }

    public final Object insert(Bookmark bookmark, Continuation<? super Unit> continuation) {
        // With no DAO the insert is skipped and the call completes at once.
        if (this.bookmarkDao == null)
            return Unit.INSTANCE;
        // Precondition: the DAO must be a BookmarkDaoImpl, otherwise this cast throws
        // ClassCastException.
        BookmarkDaoImpl daoImpl = (BookmarkDaoImpl) this.bookmarkDao;
        // true asks Room to run the callable as transactional work.
        Object insertResult = CoroutinesRoom.execute(daoImpl.database, true, new InsertBookmarkCallable(daoImpl, bookmark), continuation);
        // Returning COROUTINE_SUSPENDED makes the caller suspend until Room resumes the
        // continuation.
        if (insertResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return insertResult;
        }
        return Unit.INSTANCE;
    }

}
