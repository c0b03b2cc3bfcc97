/*
 * Runs a Room query supplied by the caller and returns the integer in the first column of the
 * first row, or null; the query is released in finalize.
 */
package app.bookmark.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public class GetBookmarkIdCallable implements Callable {

    public final BookmarkDaoImpl daoImpl;

    public final RoomSQLiteQuery query;

    public GetBookmarkIdCallable(BookmarkDaoImpl dao, RoomSQLiteQuery query) {
        this.daoImpl = dao;
        this.query = query;
    }

    @Override
    public void finalize() {
        this.query.release();
    }

    @Override
    public Object call() {
        Cursor cursor = DBUtil.query(this.daoImpl.database, this.query, false, null);

        try {
            // Null both when there are no rows and when the first cell is SQL NULL. Any later rows
            // are ignored.
            return cursor.moveToFirst() && !cursor.isNull(0) ? (Integer) cursor.getInt(0) : null;
        } finally {
            cursor.close();
        }
    }
}
