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

/**
 * Must keep this exact name and package, because AppDatabase.buildDatabase loads it by name.
 */
public final class AppDatabase_Impl extends AppDatabase {

    public volatile BookmarkDao bookmarkDaoInstance;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final RoomOpenHelper persistedOpenHelper = new RoomOpenHelper(configuration,
            new RoomOpenHelper.Delegate(4) {

                @Override
                public void createAllTables(SupportSQLiteDatabase database) {
                    database.execSQL("CREATE TABLE IF NOT EXISTS `Bookmark` " + "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `name` " + "TEXT, `url` TEXT)");
                    SupportSQLiteDatabase sqldb = database;
                    sqldb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER " + "PRIMARY KEY,identity_hash TEXT)");
                    // INSERT OR REPLACE on a fixed id keeps a single row. The hash literal must
                    // stay identical to the first hash passed to the constructor below.
                    sqldb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) " + "VALUES(42, 'dc1e37bcbdc0af6222a682aea15c9830')");
                }

                @Override
                public void dropAllTables(SupportSQLiteDatabase database) {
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
                    // Arguments follow the order used when reading the table: name, type,
                    // not-null, primary-key position, default. Only id is not-null and a primary
                    // key.
                    columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                    columns.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
                    columns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                    columns.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                    final HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
                    final HashSet<TableInfo.Index> indices = new HashSet<TableInfo.Index>(0);
                    final TableInfo _existingBookmark = new TableInfo("Bookmark", columns, foreignKeys, indices);
                    // Read back from the database itself: its columns, foreign keys and the
                    // indexes made by CREATE INDEX.
                    final TableInfo _infoBookmark = TableInfo.read(database, "Bookmark");
                    if (!_existingBookmark.equals(_infoBookmark)) {
                        return new RoomOpenHelper.ValidationResult(false, "Bookmark(com.eltalia.browser.repository.db.Bookmark).\n"
                            + " Expected:\n" + _existingBookmark + "\n"
                            + " Found:\n" + _infoBookmark);
                    }
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
            }, "dc1e37bcbdc0af6222a682aea15c9830", "3437c92bb3e96c11b2fba44519c991fe");

        final Context context = configuration.context;
        final String name = configuration.name;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration configBuilder = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(persistedOpenHelper).build();
        return configuration.sqliteOpenHelperFactory.create(configBuilder);

    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views; Bookmark is the only table name passed.
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "Bookmark");
    }

    @Override
    public void clearAllTables() {
        beginTransaction();
        try {
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `Bookmark`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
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
