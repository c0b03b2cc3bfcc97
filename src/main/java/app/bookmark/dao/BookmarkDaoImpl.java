/*
 * Holds a Room database together with two prepared SQL pieces for the Bookmark table: an insertion
 * adapter that writes a whole row and a shared delete-by-id statement. The callables in this
 * package read these public fields, run the SQL inside transactions and give the shared statement
 * back afterwards.
 */
package app.bookmark.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BookmarkDaoImpl implements BookmarkDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Bookmark> insertionAdapter;
    public final SharedSQLiteStatement deleteStatement;

    public BookmarkDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds an id of 0 as NULL, so 0 means no id yet; on a conflict,
                // INSERT OR REPLACE replaces the existing row instead of failing.
                return "INSERT OR REPLACE INTO `Bookmark` (`id`,`date`,`name`,`url`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object o) {
                Bookmark value = (Bookmark) o;
                // Placeholders are 1-based and follow the column list: 1 id, 2 date, 3 name, 4
                // url.
                statement.bindLong(1, (long) value.id);
                // Each absent string goes through bindNull, so a null field is stored as SQL NULL.
                if (value.date == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.date);
                }

                if (value.name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.name);
                }

                if (value.url == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.url);
                }

            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The single placeholder takes the bookmark id. Callers acquire this shared
                // statement, bind it and release it after each use.
                return "DELETE FROM Bookmark WHERE id = ?";
            }
        };
    }
}
