package app.bookmark.dao;

import android.database.Cursor;

import h.s.m;
import h.u.k_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class GetAllBookmarksCallable implements Callable {

    public final BookmarkDaoImpl daoImpl;
    public final k_2 query;

    public GetAllBookmarksCallable(BookmarkDaoImpl dao, k_2 query) {
        this.daoImpl = dao;
        this.query = query;
    }

    /**
     * The query is released only at finalization, not after call(), so call() can run again on the
     * same query.
     */
    @Override
    public void finalize() {
        this.query.g();
    }

    @Override
    public Object call() {
        Cursor c = h.u.r.b_2.a(this.daoImpl.database, this.query, false, null);

        try {
            // Columns are looked up by name, so the query's column order does not matter.
            int columnIndexOrThrow = m.f(c, "id");

            int columnIndexOrThrow2 = m.f(c, "date");

            int columnIndexOrThrow3 = m.f(c, "name");

            int columnIndexOrThrow4 = m.f(c, "url");

            // Presized to the row count. No rows gives an empty list, never null.
            ArrayList arrayList = new ArrayList(c.getCount());

            while (c.moveToNext()) {
                int id = c.getInt(columnIndexOrThrow);
                String string = c.getString(columnIndexOrThrow2);
                String string2 = c.getString(columnIndexOrThrow3);
                String string3 = c.getString(columnIndexOrThrow4);
                arrayList.add(new Bookmark(id, string, string2, string3));
            }

            return arrayList;
        } finally {
            // Closed even if reading a row throws.
            c.close();
        }
    }
}
