package com.eltalia.browser.repository.db;

import android.content.Context;
import android.database.Cursor;

import app.bookmark.dao.BookmarkDao;
import app.bookmark.dao.BookmarkDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Volatile so that the unsynchronised read in bookmarkDao sees a fully built instance once
     * another thread has published it.
     */
    public volatile BookmarkDao bookmarkDaoInstance;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 4 must equal the end version of the newest migration in AppDatabase. On open,
        // the hash stored in room_master_table is compared with the two hashes passed below, which
        // catches a schema that changed without a version bump.
        final RoomOpenHelper persistedOpenHelper = new RoomOpenHelper(configuration,
            new RoomOpenHelper.Delegate(4) {

                @Override
                public void createAllTables(SupportSQLiteDatabase database) {
                    database.execSQL("CREATE TABLE IF NOT EXISTS `Bookmark` " + "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `name` " + "TEXT, `url` TEXT)");
                    SupportSQLiteDatabase sqldb = database;
                    // room_master_table holds a single row with id 42. INSERT OR REPLACE keeps it
                    // at one row, and its hash must equal the identity hash given to
                    // RoomOpenHelper.
                    sqldb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER " + "PRIMARY KEY,identity_hash TEXT)");
                    sqldb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) " + "VALUES(42, 'dc1e37bcbdc0af6222a682aea15c9830')");
                }

                @Override
                public void dropAllTables(SupportSQLiteDatabase database) {
                    // Only Bookmark is dropped here; room_master_table is left in place.
                    database.execSQL("DROP TABLE IF EXISTS `Bookmark`");
                }

                @Override
                public void onCreate(SupportSQLiteDatabase database) {
                }

                @Override
                public void onOpen(SupportSQLiteDatabase database) {
                    // The open database is what queries and the invalidation tracker run on.
                    mDatabase = database;
                    internalInitInvalidationTracker(database);
                }

                @Override
                public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                    final HashMap<String, TableInfo.Column> columns = new HashMap<String, TableInfo.Column>(4);
                    columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                    columns.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
                    columns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                    columns.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                    final HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
                    final HashSet<TableInfo.Index> indices = new HashSet<TableInfo.Index>(0);
                    final TableInfo _existingBookmark = new TableInfo("Bookmark", columns, foreignKeys, indices);
                    SupportSQLiteDatabase sqldb = database;
                    Cursor columnCursor = sqldb.query("PRAGMA table_info(`Bookmark`)");
                    final HashMap<String, TableInfo.Column> _columnsBookmark = new HashMap<String, TableInfo.Column>();
                    try {
                        if (columnCursor.getColumnCount() > 0) {
                            final int nameIndex = columnCursor.getColumnIndex("name");
                            final int typeIndex = columnCursor.getColumnIndex("type");
                            final int notNullIndex = columnCursor.getColumnIndex("notnull");
                            final int pkIndex = columnCursor.getColumnIndex("pk");
                            final int dfltValueIndex = columnCursor.getColumnIndex("dflt_value");
                            while (columnCursor.moveToNext()) {
                                final String _name = columnCursor.getString(nameIndex);
                                final String _type = columnCursor.getString(typeIndex);
                                final boolean _notNull = columnCursor.getInt(notNullIndex) != 0;
                                final int _primaryKey = columnCursor.getInt(pkIndex);
                                final String _defaultValue = columnCursor.getString(dfltValueIndex);
                                // Columns are keyed by name, so their physical order in the table
                                // does not affect the comparison.
                                _columnsBookmark.put(_name, new TableInfo.Column(_name, _type, _notNull, _primaryKey, _defaultValue, 2));
                            }
                        }
                    } finally {
                        columnCursor.close();
                    }
                    final HashSet<TableInfo.ForeignKey> _foreignKeysBookmark = new HashSet<TableInfo.ForeignKey>();
                    final Cursor foreignKeyCursor = sqldb.query("PRAGMA foreign_key_list(`Bookmark`)");
                    try {
                        final int idIndex = foreignKeyCursor.getColumnIndex("id");
                        final int seqIndex = foreignKeyCursor.getColumnIndex("seq");
                        final int tableIndex = foreignKeyCursor.getColumnIndex("table");
                        final int onDeleteIndex = foreignKeyCursor.getColumnIndex("on_delete");
                        final int onUpdateIndex = foreignKeyCursor.getColumnIndex("on_update");
                        // This reads every row first and leaves the cursor past the end. That is
                        // harmless because the loop below repositions with moveToPosition each
                        // time.
                        final List<String[]> foreignKeyColumns = readForeignKeyColumns(foreignKeyCursor);
                        final int _count = foreignKeyCursor.getCount();
                        for (int i = 0; i < _count; i = i + 1) {
                            foreignKeyCursor.moveToPosition(i);
                            // A foreign key over several columns has one row per column, with seq
                            // 0, 1 and so on. Only the seq 0 row starts a key, and the key's
                            // columns are then gathered by id. For example, rows (id 0, seq 0) and
                            // (id 0, seq 1) yield one key with two columns.
                            if (foreignKeyCursor.getInt(seqIndex) != 0) {
                                continue;
                            }
                            final int _id = foreignKeyCursor.getInt(idIndex);
                            final ArrayList<String> _columnNames = new ArrayList<String>();
                            final ArrayList<String> _referenceColumnNames = new ArrayList<String>();
                            for (final String[] column : foreignKeyColumns) {
                                // readForeignKeyColumns stores the id as a string, so it is parsed
                                // back to an int here for the match.
                                if (Integer.parseInt(column[0]) == _id) {
                                    _columnNames.add(column[1]);
                                    _referenceColumnNames.add(column[2]);
                                }
                            }
                            _foreignKeysBookmark.add(new TableInfo.ForeignKey(foreignKeyCursor.getString(tableIndex), foreignKeyCursor.getString(onDeleteIndex), foreignKeyCursor.getString(onUpdateIndex), _columnNames, _referenceColumnNames));
                        }
                    } finally {
                        foreignKeyCursor.close();
                    }
                    final Cursor indexCursor = sqldb.query("PRAGMA index_list(`Bookmark`)");
                    HashSet<TableInfo.Index> _indicesBookmark = null;
                    try {
                        final int nameIndex = indexCursor.getColumnIndex("name");
                        final int originIndex = indexCursor.getColumnIndex("origin");
                        final int uniqueIndex = indexCursor.getColumnIndex("unique");
                        if (nameIndex != -1 && originIndex != -1 && uniqueIndex != -1) {
                            _indicesBookmark = new HashSet<TableInfo.Index>();
                            while (indexCursor.moveToNext()) {
                                // Origin c marks an index made with CREATE INDEX. Indexes that
                                // SQLite builds for UNIQUE or PRIMARY KEY constraints are skipped,
                                // and the expected set contains none.
                                if (!"c".equals(indexCursor.getString(originIndex))) {
                                    continue;
                                }
                                final TableInfo.Index index = readIndex(sqldb, indexCursor.getString(nameIndex), indexCursor.getInt(uniqueIndex) == 1);
                                // A single unreadable index discards the whole set instead of
                                // comparing a partial one.
                                if (index == null) {
                                    _indicesBookmark = null;
                                    break;
                                }
                                _indicesBookmark.add(index);
                            }
                        }
                    } finally {
                        indexCursor.close();
                    }
                    final TableInfo _infoBookmark = new TableInfo("Bookmark", _columnsBookmark, _foreignKeysBookmark, _indicesBookmark);
                    // On a mismatch the message shows both the expected and the found table, and
                    // Room refuses to open the database.
                    if (!_existingBookmark.equals(_infoBookmark)) {
                        return new RoomOpenHelper.ValidationResult(false, "Bookmark(com.eltalia.browser.repository.db.Bookmark).\n"
                            + " Expected:\n" + _existingBookmark + "\n"
                            + " Found:\n" + _infoBookmark);
                    }
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
            }, "dc1e37bcbdc0af6222a682aea15c9830", "3437c92bb3e96c11b2fba44519c991fe");

        // A null name here would open an in-memory database; AppDatabase passes db.
        final Context context = configuration.context;
        final String name = configuration.name;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // Passing persistedOpenHelper as the callback makes the framework helper call back into
        // the delegate above on create, upgrade and open.
        final SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(persistedOpenHelper).build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);

    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        // Only Bookmark is observed, with no shadow tables and no views.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "Bookmark");
    }

    /**
     * Rows of PRAGMA foreign_key_list as {id, from, to}, ordered by foreign key id, then by seq.
     */
    static List<String[]> readForeignKeyColumns(Cursor cursor) {
        final int idIndex = cursor.getColumnIndex("id");
        final int seqIndex = cursor.getColumnIndex("seq");
        final int fromIndex = cursor.getColumnIndex("from");
        final int toIndex = cursor.getColumnIndex("to");
        // The key packs id into the high 32 bits and seq into the low 32, so the TreeMap orders
        // rows by id and then by seq. For example, id 1 with seq 2 gives 4294967296 + 2 =
        // 4294967298.
        final TreeMap<Long, String[]> rows = new TreeMap<Long, String[]>();
        while (cursor.moveToNext()) {
            rows.put(((long) cursor.getInt(idIndex) << 32) + cursor.getInt(seqIndex), new String[]{
                String.valueOf(cursor.getInt(idIndex)), cursor.getString(fromIndex), cursor.getString(toIndex)});
        }
        // The cursor is left past its last row, so callers must reposition it before reading
        // further.
        return new ArrayList<String[]>(rows.values());
    }

    /**
     * The key columns of an index in their order, or null when the index can't be read.
     */
    static TableInfo.Index readIndex(SupportSQLiteDatabase database, String name, boolean unique) {
        // The index name is bound as a parameter, so it needs no quoting inside the SQL.
        final Cursor cursor = database.query("SELECT seqno, cid, name FROM pragma_index_xinfo(?)", new Object[]{name});
        try {
            final int seqnoIndex = cursor.getColumnIndex("seqno");
            final int cidIndex = cursor.getColumnIndex("cid");
            final int nameIndex = cursor.getColumnIndex("name");
            // Returning null here makes the caller in onValidateSchema treat the whole index set
            // as unreadable.
            if (seqnoIndex == -1 || cidIndex == -1 || nameIndex == -1) {
                return null;
            }
            // Keyed by seqno so the columns come back in key order, whatever order the rows arrive
            // in.
            final TreeMap<Integer, String> columns = new TreeMap<Integer, String>();
            while (cursor.moveToNext()) {
                // A negative cid is the rowid, which is not a column of the index key.
                if (cursor.getInt(cidIndex) >= 0) {
                    columns.put(cursor.getInt(seqnoIndex), cursor.getString(nameIndex));
                }
            }
            return new TableInfo.Index(name, unique, new ArrayList<String>(columns.values()));
        } finally {
            cursor.close();
        }
    }

    @Override
    public void clearAllTables() {
        // The delete is all-or-nothing: endTransaction rolls back if execSQL throws before
        // setTransactionSuccessful runs.
        beginTransaction();
        try {
            // This removes rows only, and the table and its schema remain.
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `Bookmark`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public BookmarkDao bookmarkDao() {
        // Double-checked locking. The fast path skips the lock once the instance exists, and the
        // second check under the lock stops two threads that both saw null from building two
        // instances.
        if (this.bookmarkDaoInstance != null) {
            return this.bookmarkDaoInstance;
        } else {
            synchronized (this) {
                if(bookmarkDaoInstance == null) {
                    this.bookmarkDaoInstance = new BookmarkDaoImpl(this);
                }
                return this.bookmarkDaoInstance;
            }
        }
    }
}
