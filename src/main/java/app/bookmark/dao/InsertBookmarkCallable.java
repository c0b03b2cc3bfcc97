package app.bookmark.dao;

import h.u.i_2;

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
        i_2 clazz = this.daoImpl.database;
        clazz.a();
        h.w.a.b_2 supportDb = clazz.d.b();
        clazz.e.i(supportDb);
        ((h.w.a.f.a) supportDb).e.beginTransaction();
        try {
            h.u.d adapter = this.daoImpl.insertionAdapter;
            h.w.a.f.f statement = adapter.a();
            try {
                // Bind and insert run inside the transaction. If either throws, d() is called and
                // the error rethrown, so setTransactionSuccessful is skipped.
                adapter.e(statement, this.bookmark);
                statement.f.executeInsert();
            } catch (Throwable e) {
                adapter.d(statement);
                throw e;
            }
            // Release the acquired statement
            if (statement == adapter.c) {
                // Only the adapter's shared statement is flagged free again; any other statement
                // is left as is.
                adapter.a.set(false);
            }
            ((h.w.a.f.a) this.daoImpl.database.d.b()).e.setTransactionSuccessful();
            return i.i_2.a;
        } finally {
            // Runs whether the insert succeeded or threw.
            this.daoImpl.database.e();
        }
    }
}
