/*
 * Checks three persistence paths against real storage under Robolectric. The first is bookmark
 * insert, list and delete through MainViewModel. The second is the migration of a database file
 * written at version 1. The third is the on-boarding flag kept in DataStore. The write helpers
 * return jobs that finish off the test thread, so each step polls with waitFor until the job
 * completes, or until the observed data reaches the expected size, before asserting.
 */
package app.data

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.SavedStateHandle
import app.bookmark.dao.Bookmark
import app.browser.core.viewmodel.OnBoardingViewModel
import app.data.datastore.DataStoreHolder
import app.data.datastore.OnBoardingShowedFlow
import app.viewmodel.MainViewModel
import app.viewmodel.insertBookmark
import app.viewmodel.storeOnBoardingShowed
import com.eltalia.browser.repository.db.AppDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    private val app: Application = RuntimeEnvironment.getApplication()


    @Test
    fun bookmarksAreInsertedListedAndDeletedThroughTheViewModel() {
        val viewModel = MainViewModel(app, SavedStateHandle())
        // The id passed here is never relied on; the stored id is read back from the list before
        // deleting. Each insert is awaited before the next, so the list order is known.
        val first = viewModel.insertBookmark(Bookmark(0, "2026-01-01", "Example", "https://example.org/"))
        waitFor { first.isCompleted }
        val second = viewModel.insertBookmark(Bookmark(0, "2026-01-02", "Other", "https://other.example/"))
        waitFor { second.isCompleted }

        val live = viewModel.getBookmarks()!!
        var seen: List<Bookmark>? = null
        // observeForever needs no lifecycle owner. The LiveData may first deliver a shorter list,
        // which is why the check waits for size 2.
        live.observeForever { seen = it }
        waitFor { seen?.size == 2 }
        assertEquals(listOf("https://example.org/", "https://other.example/"), seen!!.map { it.url })

        val removed = seen!![0].id
        val deletion = viewModel.deleteBookmark(removed)
        waitFor { deletion.isCompleted }
        // The completed delete is followed by a wait on the observer, because LiveData delivers
        // the new list after the write.
        waitFor { seen?.size == 1 }
        assertEquals("Other", seen!![0].name)
    }

    @Test
    fun versionOneDatabaseMigratesToFourKeepingItsRows() {
        // The name must be the one buildDatabase opens, so the old file is found and migrated
        // rather than replaced.
        val file = app.getDatabasePath("db")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE Bookmark (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT, url TEXT)")
            old.execSQL("INSERT INTO Bookmark (id, name, url) VALUES (?, ?, ?)", arrayOf<Any>(7, "Kept", "https://kept.example/"))
            // The version 1 table has no date column; the migration must add it.
            old.version = 1
        }

        // Opening the helper runs the migrations. Row 7 keeps its id, name and url and gets a null
        // date.
        val db = AppDatabase.buildDatabase(app).openHelper.readableDatabase
        assertEquals(4, db.version)
        db.query("SELECT id, date, name, url FROM Bookmark").use { c ->
            assertEquals(1, c.count)
            c.moveToFirst()
            assertEquals(7, c.getInt(0))
            assertEquals(true, c.isNull(1))
            assertEquals("Kept", c.getString(2))
            assertEquals("https://kept.example/", c.getString(3))
        }
        db.query("PRAGMA table_info(Bookmark)").use { c ->
            val columns = generateSequence { if (c.moveToNext()) c.getString(1) else null }.toList()
            assertEquals(listOf("id", "date", "name", "url"), columns)
        }
    }

    @Test
    fun onBoardingFlagReadsFalseThenTrueOnceStored() {
        // first returns the current stored value, which reads false while nothing has been
        // written.
        val flow = OnBoardingShowedFlow(DataStoreHolder.INSTANCE.getDataStore(app).data)
        assertEquals(false, runBlocking { flow.first() })

        val job = OnBoardingViewModel(app).storeOnBoardingShowed()
        waitFor { job.isCompleted }
        assertEquals(true, runBlocking { flow.first() })
    }
}
