package app.bookmark.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class GetAllBookmarksCallable implements Callable {

    public final BookmarkDaoImpl daoImpl;
    public final RoomSQLiteQuery query;

    public GetAllBookmarksCallable(BookmarkDaoImpl dao, RoomSQLiteQuery query) {
        this.daoImpl = dao;
        this.query = query;
    }

    /**
     * The query is released only at finalization, not after call(), so call() can run again on the
     * same query.
     */
    @Override
    public void finalize() {
        this.query.release();
    }

    @Override
    public Object call() {
        Cursor c = DBUtil.query(this.daoImpl.database, this.query, false, null);

        try {
            // Columns are looked up by name, so the query's column order does not matter.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(c, "id");

            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(c, "date");

            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(c, "name");

            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(c, "url");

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
