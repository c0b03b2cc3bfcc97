package com.eltalia.browser.repository.db;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import app.bookmark.dao.BookmarkDao;

import h.u.i_2;
import h.u.m;
import h.u.p;
import h.w.a.f.d;

import i.n.c.j_2;

import java.util.HashSet;
import java.util.TreeMap;
import java.util.concurrent.Executor;

public abstract class AppDatabase extends i_2 {

    public static final h.u.q.a MIGRATION_1_2 = new h.u.q.a(1, 2) {

        @Override
        public void a(h.w.a.b_2 database) {
            j_2.e(database, "database");
            h.w.a.f.a sqldb = (h.w.a.f.a) database;
            // Added columns are nullable, so existing rows read NULL for them.
            sqldb.e.execSQL("ALTER TABLE Bookmark ADD COLUMN priority INTEGER");
            sqldb.e.execSQL("ALTER TABLE Bookmark ADD COLUMN date TEXT");
        }
    };

    public static final h.u.q.a MIGRATION_2_3 = new h.u.q.a(2, 3) {

        @Override
        public void a(h.w.a.b_2 database) {
            j_2.e(database, "database");
            h.w.a.f.a sqldb = (h.w.a.f.a) database;
            sqldb.e.execSQL("ALTER TABLE Bookmark ADD COLUMN iconUrl TEXT");
        }
    };

    public static final h.u.q.a MIGRATION_3_4 = new h.u.q.a(3, 4) {

        @Override
        public void a(h.w.a.b_2 database) {
            j_2.e(database, "database");
            h.w.a.f.a sqldb = (h.w.a.f.a) database;
            // Rebuilds Bookmark through a temporary copy, keeping only id, date, name and url;
            // priority and iconUrl are dropped along with their data. Each copy must run before
            // the drop that follows it.
            sqldb.e.execSQL("CREATE TEMPORARY TABLE " + "Bookmark_temp (id INTEGER NOT NULL PRIMARY KEY, date TEXT, name TEXT, url TEXT)");
            sqldb.e.execSQL("INSERT INTO Bookmark_temp SELECT id, date, name, url FROM Bookmark");
            sqldb.e.execSQL("DROP TABLE Bookmark");
            sqldb.e.execSQL("CREATE  " + "TABLE Bookmark (id INTEGER NOT NULL PRIMARY KEY, date TEXT, name TEXT, url TEXT)");
            sqldb.e.execSQL("INSERT INTO Bookmark SELECT id, date, name, url FROM Bookmark_temp");
            sqldb.e.execSQL("DROP TABLE Bookmark_temp");
        }
    };

    public static final AppDatabase buildDatabase(Context context) {
        j_2.e(context, "context");

        final Context appContext = context.getApplicationContext();
        final i_2.c builder = new i_2.c();
        h.u.q.a[] migs = {MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4};

        HashSet _hash_set_migrationsFrom = new HashSet();
        for (h.u.q.a migration : migs) {
            int start = migration.a;
            _hash_set_migrationsFrom.add(Integer.valueOf(start));
            int end = migration.b;
            _hash_set_migrationsFrom.add(Integer.valueOf(end));
        }

        // Migrations are filed by start version, then by end version. A second migration for the
        // same pair replaces the first and only logs a warning.
        for (h.u.q.a next : migs) {
            int start = next.a;
            int end = next.b;

            TreeMap<Integer, h.u.q.a> treeMap = builder.a.get(start);
            if (treeMap == null) {
                treeMap = new TreeMap<>();
                builder.a.put(start, treeMap);
            }
            h.u.q.a migration = treeMap.get(end);
            if (migration != null) {
                Log.w("ROOM", "Overriding migration " + migration + " with " + next);
            }

            treeMap.put(end, next);
        }

        i_2.b_2 bVar = i_2.b_2.WRITE_AHEAD_LOGGING;

        if (appContext == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }
        Executor fact = h.c.a.a.a.d;
        d callback = new d();
        ActivityManager am = (ActivityManager) appContext.getSystemService(
            Context.ACTIVITY_SERVICE);
        // Write-ahead logging only on devices that are not low on RAM
        i_2.b_2 journalMode;
        // Also falls back to TRUNCATE when the activity service returns null.
        if (am != null && !am.isLowRamDevice()) {
            journalMode = bVar;
        } else {
            journalMode = i_2.b_2.TRUNCATE;
        }
        h.u.c config = new h.u.c(appContext, "db", callback, builder, null,
            false, journalMode, fact, fact, false, false, true, null, null, null);
        // The implementation is found by name: the class name without its package, dots turned to
        // underscores, plus "_Impl". Here that gives
        // com.eltalia.browser.repository.db.AppDatabase_Impl, so renaming or moving either class
        // makes this throw a RuntimeException.
        String fullPackage = AppDatabase.class.getPackage().getName();
        String canonicalName = AppDatabase.class.getCanonicalName();
        String clsName = canonicalName;
        if (!fullPackage.isEmpty()) {
            clsName = canonicalName.substring(fullPackage.length() + 1);
        }
        Object natwoInstance;
        String fullClassName = clsName.replace('.', '_') + "_Impl";
        try {
            natwoInstance = Class.forName(fullPackage.isEmpty() ? fullClassName : fullPackage + "." + fullClassName).newInstance();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(
                "cannot find implementation for " + AppDatabase.class.getCanonicalName() + ". " + fullClassName + " does not exist");
        } catch (
            IllegalAccessException e2) {
            throw new RuntimeException("Cannot access the constructor" + AppDatabase.class.getCanonicalName());
        } catch (
            InstantiationException e3) {
            throw new RuntimeException("Failed to create an instance of " + AppDatabase.class.getCanonicalName());
        }
        i_2 t = (i_2) natwoInstance;

        // Built by AppDatabase_Impl.d from config, so every setting must be in config before this
        // call.
        h.w.a.c openHelper = t.d(config);
        t.d = openHelper;
        if (openHelper instanceof m) {
            ((m) openHelper).f = config;
        }
        // True only when write-ahead logging was chosen above, so it is false on low-RAM devices.
        boolean wal = config.e == bVar;
        openHelper.a(wal);
        t.h_3 = null;
        t.b_4 = config.f;
        t.c_3 = new p(config.g);
        t.f = false;
        t.g = wal;
        return (AppDatabase) t;
    }

    public abstract BookmarkDao bookmarkDao();
}
