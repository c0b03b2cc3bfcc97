package app.bookmark.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public class InsertBookmarkCallable implements Callable {
    public final BookmarkDaoImpl daoImpl;
    public final Bookmark bookmark;

    public InsertBookmarkCallable(BookmarkDaoImpl daoImpl, Bookmark bookmark) {
        this.daoImpl = daoImpl;
        this.bookmark = bookmark;
    }

    @Override
    public Object call() {
        RoomDatabase database = this.daoImpl.database;
        database.beginTransaction();
        try {
            EntityInsertionAdapter<Bookmark> adapter = this.daoImpl.insertionAdapter;
            // Bind and insert run inside the transaction. If either throws, release() is called and
            // the error rethrown, so setTransactionSuccessful is skipped.
            adapter.insert(this.bookmark);
            this.daoImpl.database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            // Runs whether the insert succeeded or threw.
            this.daoImpl.database.endTransaction();
        }
    }
}
