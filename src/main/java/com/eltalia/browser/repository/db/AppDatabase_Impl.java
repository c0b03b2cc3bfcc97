package com.eltalia.browser.repository.db;

import android.content.Context;
import android.database.Cursor;

import app.bookmark.dao.BookmarkDao;
import app.bookmark.dao.BookmarkDaoImpl;

import h.u.h_2;
import h.u.j_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Must keep this exact name and package, because AppDatabase.buildDatabase loads it by name.
 */
public final class AppDatabase_Impl extends AppDatabase {

    public volatile BookmarkDao bookmarkDaoInstance;

    @Override
    public h.w.a.c d(h.u.c configuration) {
        final j_2 persistedOpenHelper = new j_2(configuration,
            new j_2.a(4) {

                @Override
                public void a(h.w.a.b_2 database) {
                    ((h.w.a.f.a) database).e.execSQL("CREATE TABLE IF NOT EXISTS `Bookmark` " + "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `name` " + "TEXT, `url` TEXT)");
                    h.w.a.f.a sqldb = (h.w.a.f.a) database;
                    sqldb.e.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER " + "PRIMARY KEY,identity_hash TEXT)");
                    // INSERT OR REPLACE on a fixed id keeps a single row. The hash literal must
                    // stay identical to the first hash passed to the constructor below.
                    sqldb.e.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) " + "VALUES(42, 'dc1e37bcbdc0af6222a682aea15c9830')");
                }

                @Override
                public j_2.b_2 b(h.w.a.b_2 database) {
                    final HashMap<String, h.u.r.c.a> columns = new HashMap<String, h.u.r.c.a>(4);
                    // Arguments follow the order used when reading the table: name, type,
                    // not-null, primary-key position, default. Only id is not-null and a primary
                    // key.
                    columns.put("id", new h.u.r.c.a("id", "INTEGER", true, 1, null, 1));
                    columns.put("date", new h.u.r.c.a("date", "TEXT", false, 0, null, 1));
                    columns.put("name", new h.u.r.c.a("name", "TEXT", false, 0, null, 1));
                    columns.put("url", new h.u.r.c.a("url", "TEXT", false, 0, null, 1));
                    final HashSet<h.u.r.c.b_2> foreignKeys = new HashSet<h.u.r.c.b_2>(0);
                    final HashSet<h.u.r.c.d> indices = new HashSet<h.u.r.c.d>(0);
                    final h.u.r.c _existingBookmark = new h.u.r.c("Bookmark", columns, foreignKeys, indices);
                    h.w.a.f.a sqldb = (h.w.a.f.a) database;
                    Cursor _cursor = sqldb.e(new h.w.a.a("PRAGMA table_info(`Bookmark`)"));
                    final HashMap<String, h.u.r.c.a> _columnsBookmark = new HashMap<String, h.u.r.c.a>();
                    try {
                        if (_cursor.getColumnCount() > 0) {
                            final int nameIndex = _cursor.getColumnIndex("name");
                            final int typeIndex = _cursor.getColumnIndex("type");
                            final int notNullIndex = _cursor.getColumnIndex("notnull");
                            final int pkIndex = _cursor.getColumnIndex("pk");
                            final int dfltValueIndex = _cursor.getColumnIndex("dflt_value");
                            while (_cursor.moveToNext()) {
                                final String _name = _cursor.getString(nameIndex);
                                final String _type = _cursor.getString(typeIndex);
                                final boolean _notNull = _cursor.getInt(notNullIndex) != 0;
                                final int _primaryKey = _cursor.getInt(pkIndex);
                                final String _defaultValue = _cursor.getString(dfltValueIndex);
                                _columnsBookmark.put(_name, new h.u.r.c.a(_name, _type, _notNull, _primaryKey, _defaultValue, 2));
                            }
                        }
                    } finally {
                        // Closed in finally so the cursor is released even if reading a row
                        // throws.
                        _cursor.close();
                    }
                    final HashSet<h.u.r.c.b_2> _foreignKeysBookmark = new HashSet<h.u.r.c.b_2>();
                    final Cursor _cursor1 = sqldb.e(new h.w.a.a("PRAGMA foreign_key_list(`Bookmark`)"));
                    try {
                        final int idIndex = _cursor1.getColumnIndex("id");
                        final int seqIndex = _cursor1.getColumnIndex("seq");
                        final int tableIndex = _cursor1.getColumnIndex("table");
                        final int onDeleteIndex = _cursor1.getColumnIndex("on_delete");
                        final int onUpdateIndex = _cursor1.getColumnIndex("on_update");
                        final List<h.u.r.c.c_2> _columnsBookmark1 = h.u.r.c.a(_cursor1);
                        final int _count = _cursor1.getCount();
                        for (int i = 0; i < _count; i = i + 1) {
                            _cursor1.moveToPosition(i);
                            // Each foreign key spans one row per column. Only its seq 0 row is
                            // used, and its columns are gathered from the full list by matching
                            // id.
                            if (_cursor1.getInt(seqIndex) != 0) {
                                continue;
                            }
                            final int _id = _cursor1.getInt(idIndex);
                            final ArrayList<String> _columnNames = new ArrayList<String>();
                            final ArrayList<String> _referenceColumnNames = new ArrayList<String>();
                            for (final h.u.r.c.c_2 column : _columnsBookmark1) {
                                if (column.e == _id) {
                                    _columnNames.add(column.g);
                                    _referenceColumnNames.add(column.h);
                                }
                            }
                            _foreignKeysBookmark.add(new h.u.r.c.b_2(_cursor1.getString(tableIndex), _cursor1.getString(onDeleteIndex), _cursor1.getString(onUpdateIndex), _columnNames, _referenceColumnNames));
                        }
                    } finally {
                        _cursor1.close();
                    }
                    final Cursor _cursor2 = sqldb.e(new h.w.a.a("PRAGMA index_list(`Bookmark`)"));
                    HashSet<h.u.r.c.d> _indicesBookmark = null;
                    try {
                        final int nameIndex = _cursor2.getColumnIndex("name");
                        final int originIndex = _cursor2.getColumnIndex("origin");
                        final int uniqueIndex = _cursor2.getColumnIndex("unique");
                        // If index_list lacks any needed column, or one index cannot be read, the
                        // found set stays null rather than partial.
                        if (nameIndex != -1 && originIndex != -1 && uniqueIndex != -1) {
                            _indicesBookmark = new HashSet<h.u.r.c.d>();
                            while (_cursor2.moveToNext()) {
                                // Only indexes with origin "c", made by CREATE INDEX, are
                                // compared. Those SQLite creates for UNIQUE or PRIMARY KEY
                                // constraints are skipped.
                                if (!"c".equals(_cursor2.getString(originIndex))) {
                                    continue;
                                }
                                final h.u.r.c.d index = h.u.r.c.b(sqldb, _cursor2.getString(nameIndex), _cursor2.getInt(uniqueIndex) == 1);
                                if (index == null) {
                                    _indicesBookmark = null;
                                    break;
                                }
                                _indicesBookmark.add(index);
                            }
                        }
                    } finally {
                        _cursor2.close();
                    }
                    final h.u.r.c _infoBookmark = new h.u.r.c("Bookmark", _columnsBookmark, _foreignKeysBookmark, _indicesBookmark);
                    if (!_existingBookmark.equals(_infoBookmark)) {
                        return new j_2.b_2(false, "Bookmark(com.eltalia.browser.repository.db.Bookmark).\n"
                            + " Expected:\n" + _existingBookmark + "\n"
                            + " Found:\n" + _infoBookmark);
                    }
                    return new j_2.b_2(true, null);
                }
            }, "dc1e37bcbdc0af6222a682aea15c9830", "3437c92bb3e96c11b2fba44519c991fe");

        final Context context = configuration.b;
        final String name = configuration.c;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final h.w.a.c.b_2 configBuilder = new h.w.a.c.b_2(context, name, persistedOpenHelper);
        return configuration.a.a(configBuilder);

    }

    @Override
    public h_2 c() {
        // No shadow tables or views; Bookmark is the only table name passed.
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        return new h_2(this, shadowTablesMap, viewTables, "Bookmark");
    }

    @Override
    public BookmarkDao bookmarkDao() {
        // Double-checked lazy creation: the volatile field lets the unlocked read see a fully
        // built DAO. The recheck under the lock ensures only one BookmarkDaoImpl is ever made.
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
