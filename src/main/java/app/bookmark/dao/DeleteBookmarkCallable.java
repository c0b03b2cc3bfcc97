package app.bookmark.dao;

import h.u.i_2;
import h.u.n;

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
        // The statement is acquired and bound before the transaction starts.
        h.w.a.f.f acquire = this.daoImpl.deletionAdapter.a();
        acquire.e.bindLong(1, (long) this.bookmarkId);
        i_2 clazz = this.daoImpl.database;
        clazz.a();
        h.w.a.b_2 supportDb = clazz.d.b();
        clazz.e.i(supportDb);
        ((h.w.a.f.a) supportDb).e.beginTransaction();
        try {
            // Deleting an id with no row still counts as success.
            acquire.f.executeUpdateDelete();
            ((h.w.a.f.a) this.daoImpl.database.d.b()).e.setTransactionSuccessful();
            return i.i_2.a;
        } finally {
            this.daoImpl.database.e();
            // Release the acquired statement
            n adapter = this.daoImpl.deletionAdapter;
            // Released in finally, so the statement is freed even when the delete throws.
            if (acquire == adapter.c) {
                adapter.a.set(false);
            }
        }
    }
}
