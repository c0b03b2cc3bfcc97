package app.bookmark.dao;

import h.u.i_2;
import h.u.n;

public final class BookmarkDaoImpl implements BookmarkDao {
    public final i_2 database;
    public final h.u.d<Bookmark> insertionAdapter;
    public final n deletionAdapter;

    public BookmarkDaoImpl(i_2 database) {
        this.database = database;
        this.insertionAdapter = new h.u.d(database) {
            @Override
            public String c() {
                // nullif turns an id of 0 into NULL, marking the row as new. Any other id replaces
                // the existing row with that id.
                return "INSERT OR REPLACE INTO `Bookmark` (`id`,`date`,`name`,`url`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void e(h.w.a.f.f statement, Object o) {
                Bookmark value = (Bookmark) o;
                // Bind positions 1 to 4 follow the column order in the statement text.
                statement.e.bindLong(1, (long) value.id);
                // Null strings are bound as SQL NULL, because bindString rejects null.
                if (value.date == null) {
                    statement.e.bindNull(2);
                } else {
                    statement.e.bindString(2, value.date);
                }

                if (value.name == null) {
                    statement.e.bindNull(3);
                } else {
                    statement.e.bindString(3, value.name);
                }

                if (value.url == null) {
                    statement.e.bindNull(4);
                } else {
                    statement.e.bindString(4, value.url);
                }

            }
        };
        this.deletionAdapter = new n(database) {
            @Override
            public String c() {
                // The single placeholder is bound with the bookmark id by DeleteBookmarkCallable.
                return "DELETE FROM Bookmark WHERE id = ?";
            }
        };
    }
}
