/*
 * When called, it deletes one bookmark by id using the DAO's shared delete statement inside a
 * database transaction, then returns Unit.
 */
package app.bookmark.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public class DeleteBookmarkCallable implements Callable {

    public final BookmarkDaoImpl daoImpl;
    public final int bookmarkId;

    public DeleteBookmarkCallable(BookmarkDaoImpl daoImpl, int bookmarkId) {
        this.daoImpl = daoImpl;
        this.bookmarkId = bookmarkId;
    }

    @Override
    public Object call() {
        // acquire lends out the shared compiled statement; the finally block must hand it back
        // through release.
        SupportSQLiteStatement statement = this.daoImpl.deleteStatement.acquire();
        statement.bindLong(1, this.bookmarkId);
        RoomDatabase database = this.daoImpl.database;
        // The delete is kept only if setTransactionSuccessful runs. An exception from the delete
        // skips that call, so endTransaction rolls the transaction back. An id with no row deletes
        // nothing and still returns Unit.
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.daoImpl.database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            // endTransaction runs before the statement is released, on success and on failure
            // alike.
            this.daoImpl.database.endTransaction();
            // Release the acquired statement
            SharedSQLiteStatement adapter = this.daoImpl.deleteStatement;
            adapter.release(statement);
        }
    }
}
