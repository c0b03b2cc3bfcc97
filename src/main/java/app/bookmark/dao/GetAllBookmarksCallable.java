/*
 * Runs a Room query supplied by the caller and turns every result row into a Bookmark, returning
 * them as a list. The callable owns the query object and releases it in finalize, which runs only
 * when the garbage collector reclaims the callable.
 */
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

    @Override
    public void finalize() {
        this.query.release();
    }

    @Override
    public Object call() {
        // The cursor is requested without a copy and without a cancellation signal.
        Cursor cursor = DBUtil.query(this.daoImpl.database, this.query, false, null);

        try {
            // Each lookup throws if the query's result lacks that column, so the query must select
            // id, date, name and url.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");

            int dateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "date");

            int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");

            int urlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "url");

            // The list is sized from the row count. An empty result gives an empty list, never
            // null.
            ArrayList bookmarks = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                int id = cursor.getInt(idColumn);
                // A NULL cell reads back as a null string, which Bookmark accepts.
                String date = cursor.getString(dateColumn);
                String name = cursor.getString(nameColumn);
                String url = cursor.getString(urlColumn);
                bookmarks.add(new Bookmark(id, date, name, url));
            }

            return bookmarks;
        } finally {
            // The cursor is closed even when a column lookup throws.
            cursor.close();
        }
    }
}
