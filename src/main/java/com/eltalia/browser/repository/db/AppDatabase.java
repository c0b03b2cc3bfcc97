/*
 * Builds the Room database for the Bookmark table by hand. It registers three schema migrations,
 * picks a journal mode from the device's memory class, creates the generated implementation class
 * by reflection, and initialises it with the assembled configuration. The migrations step the
 * schema from version 1 up to 4, and Room chains them, so a version 1 file runs all three in turn.
 * Callers then reach the table through bookmarkDao, which the generated subclass implements.
 */
package com.eltalia.browser.repository.db;

import android.app.ActivityManager;
import android.content.Context;

import app.bookmark.dao.BookmarkDao;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Executor;

public abstract class AppDatabase extends RoomDatabase {

    /**
     * Adds nullable priority and date columns to Bookmark, so existing rows get null in both.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            SupportSQLiteDatabase sqldb = database;
            sqldb.execSQL("ALTER TABLE Bookmark ADD COLUMN priority INTEGER");
            sqldb.execSQL("ALTER TABLE Bookmark ADD COLUMN date TEXT");
        }
    };

    /**
     * Adds a nullable iconUrl column, which is null for existing rows.
     */
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            SupportSQLiteDatabase sqldb = database;
            sqldb.execSQL("ALTER TABLE Bookmark ADD COLUMN iconUrl TEXT");
        }
    };

    /**
     * Rebuilds Bookmark through a temporary copy so that only id, date, name and url remain, which
     * drops priority and iconUrl.
     */
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            SupportSQLiteDatabase sqldb = database;
            sqldb.execSQL("CREATE TEMPORARY TABLE " + "Bookmark_temp (id INTEGER NOT NULL PRIMARY KEY, date TEXT, name TEXT, url TEXT)");
            // Because id is copied explicitly, every row keeps its id through both copies.
            sqldb.execSQL("INSERT INTO Bookmark_temp SELECT id, date, name, url FROM Bookmark");
            sqldb.execSQL("DROP TABLE Bookmark");
            // These column names, types, nullability and primary key are what onValidateSchema
            // checks after migrating, so changing them makes a migrated database fail validation
            // on open.
            sqldb.execSQL("CREATE  " + "TABLE Bookmark (id INTEGER NOT NULL PRIMARY KEY, date TEXT, name TEXT, url TEXT)");
            sqldb.execSQL("INSERT INTO Bookmark SELECT id, date, name, url FROM Bookmark_temp");
            sqldb.execSQL("DROP TABLE Bookmark_temp");
        }
    };

    /**
     * Throws IllegalArgumentException when the context yields no application context, and opens a
     * file named db.
     */
    public static final AppDatabase buildDatabase(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // The database keeps the application context rather than the caller's, so it does not hold
        // on to a short-lived context such as an activity.
        final Context appContext = context.getApplicationContext();
        final RoomDatabase.MigrationContainer migrationContainer = new RoomDatabase.MigrationContainer();
        // Room selects each migration by its start and end versions, so the order of this array
        // does not matter.
        Migration[] migrations = {MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4};

        migrationContainer.addMigrations(migrations);

        RoomDatabase.JournalMode writeAheadLogging = RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING;

        if (appContext == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }
        // The same IO executor is passed as both the query executor and the transaction executor.
        Executor ioExecutor = ArchTaskExecutor.getIOThreadExecutor();
        FrameworkSQLiteOpenHelperFactory openHelperFactory = new FrameworkSQLiteOpenHelperFactory();
        ActivityManager activityManager = (ActivityManager) appContext.getSystemService(
            Context.ACTIVITY_SERVICE);
        // Write-ahead logging only on devices that are not low on RAM
        RoomDatabase.JournalMode journalMode;
        if (activityManager != null && !activityManager.isLowRamDevice()) {
            journalMode = writeAheadLogging;
        } else {
            journalMode = RoomDatabase.JournalMode.TRUNCATE;
        }
        // These are positional arguments, so each value must sit in the slot that Room's
        // DatabaseConfiguration constructor expects.
        DatabaseConfiguration config = new DatabaseConfiguration(appContext, "db", openHelperFactory, migrationContainer, null,
            false, journalMode, ioExecutor, ioExecutor, false, false, true, null, null, null);
        // The implementation is found by name: the class name without its package, dots turned to
        // underscores, plus "_Impl". Here that gives
        // com.eltalia.browser.repository.db.AppDatabase_Impl, so renaming or moving either class
        // makes this throw a RuntimeException.
        String fullPackage = AppDatabase.class.getPackage().getName();
        String canonicalName = AppDatabase.class.getCanonicalName();
        String clsName = canonicalName;
        // Strips the package and its dot, so com.eltalia.browser.repository.db.AppDatabase becomes
        // AppDatabase. In the default package the canonical name is already the simple name.
        if (!fullPackage.isEmpty()) {
            clsName = canonicalName.substring(fullPackage.length() + 1);
        }
        Object instance;
        String fullClassName = clsName.replace('.', '_') + "_Impl";
        try {
            // newInstance needs an accessible no-argument constructor. Each of its failures is
            // rethrown as a RuntimeException that names AppDatabase.
            instance = Class.forName(fullPackage.isEmpty() ? fullClassName : fullPackage + "." + fullClassName).newInstance();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(
                "cannot find implementation for " + AppDatabase.class.getCanonicalName() + ". " + fullClassName + " does not exist");
        } catch (
            IllegalAccessException e) {
            throw new RuntimeException("Cannot access the constructor" + AppDatabase.class.getCanonicalName());
        } catch (
            InstantiationException e) {
            throw new RuntimeException("Failed to create an instance of " + AppDatabase.class.getCanonicalName());
        }
        RoomDatabase database = (RoomDatabase) instance;

        // Built by AppDatabase_Impl.createOpenHelper from config, so every setting must be in config before this
        // call.
        database.init(config);
        return (AppDatabase) database;
    }

    /**
     * AppDatabase_Impl implements this and hands out one shared instance.
     */
    public abstract BookmarkDao bookmarkDao();
}
