package app.bookmark.dao;

import android.database.Cursor;

import h.u.k_2;

import java.util.concurrent.Callable;

public class GetBookmarkIdCallable implements Callable {

    public final BookmarkDaoImpl daoImpl;

    public final k_2 query;

    public GetBookmarkIdCallable(BookmarkDaoImpl dao, k_2 query) {
        this.daoImpl = dao;
        this.query = query;
    }

    @Override
    public void finalize() {
        this.query.g();
    }

    @Override
    public Object call() {
        Cursor c = h.u.r.b_2.a(this.daoImpl.database, this.query, false, null);

        try {
            // Only the first column of the first row is read. No rows, or a NULL value, yields
            // null instead of 0.
            Integer result = c.moveToFirst() && !c.isNull(0) ? (Integer) c.getInt(0) : null;

            return result;
        } finally {
            c.close();
        }
    }
}
