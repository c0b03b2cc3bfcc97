/*
 * Follows the start-up route from SplashActivity to onboarding, the main screen or the biometric
 * gate. The choice depends on the DataStore onboarding flag, the biometrics preference and the
 * application's unlocked flag, and the opening link must ride along as intent data at each step.
 * Each screen's next intent is taken once it is started, and the screen must then be finishing.
 * freshViewModelFactory runs before each test so that view models get this run's Application.
 * Bookmarks are read straight from the Room database to see what onboarding seeded.
 */
package com.eltalia.browser.view.ui.splash

import android.app.Activity
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.net.Uri
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import app.data.datastore.DataStoreHolder
import app.testing.freshViewModelFactory
import app.testing.waitFor
import com.eltalia.browser.R
import com.eltalia.browser.repository.db.AppDatabase
import com.eltalia.browser.view.ui.MainApplication
import com.eltalia.browser.view.ui.biometrics.BiometricsActivity
import com.eltalia.browser.view.ui.main.MainActivity
import com.eltalia.browser.view.ui.onboarding.OnBoardingActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    private val app = RuntimeEnvironment.getApplication() as MainApplication
    private val link = Uri.parse("https://example.org/shared")

    @Before
    fun setUp() = freshViewModelFactory()

    /**
     * Blocks until DataStore has stored the flag, so the splash started next reads the new value.
     */
    private fun onBoardingShowed(value: Boolean) = runBlocking {
        DataStoreHolder.INSTANCE.getDataStore(app).edit { it[DataStoreHolder.onBoardingShowedKey] = value }
    }

    private fun biometricsSetting(on: Boolean) =
        app.getSharedPreferences(app.packageName + "_preferences", 0).edit().putBoolean("pr_privacy_biometrics", on).commit()

    /**
     * Routing can happen off the main thread, so waitFor polls until an activity has been started
     * and keeps its intent.
     */
    private fun nextScreen(from: Activity): Intent {
        var next: Intent? = null
        waitFor { shadowOf(from).nextStartedActivity?.also { next = it } != null }
        assertTrue(from.isFinishing)
        return next!!
    }

    /**
     * Starts the splash as a VIEW of the shared link, the way another app would open it.
     */
    private fun splash() = nextScreen(Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get())

    /**
     * Opens its own AppDatabase and uses raw SQL to read every url value in row order.
     */
    private fun bookmarkUrls(): List<String> =
        AppDatabase.buildDatabase(app).openHelper.readableDatabase.query("SELECT url FROM Bookmark").use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }

    @Test
    fun aFirstStartShowsOnboardingWhichSeedsTheDefaultBookmarkAndOpensTheMainScreen() {
        onBoardingShowed(false)
        // With the flag false, the splash goes to onboarding and passes the link on.
        val toOnBoarding = splash()
        assertEquals(OnBoardingActivity::class.java.name, toOnBoarding.component!!.className)
        assertEquals(link, toOnBoarding.data)

        val onBoarding = Robolectric.buildActivity(OnBoardingActivity::class.java, toOnBoarding).setup().get()
        assertEquals("1.0", onBoarding.findViewById<TextView>(R.id.tv_app_version)!!.text)
        // Onboarding seeds exactly one default bookmark into the empty table.
        waitFor { bookmarkUrls() == listOf("https://t.me/examplebrowser") }

        // The start button opens the main screen marked as coming from onboarding, with the link
        // still attached, and stores the flag as true.
        onBoarding.findViewById<android.view.View>(R.id.cv_btn_start)!!.performClick()
        val toMain = nextScreen(onBoarding)
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)
        assertTrue(toMain.getBooleanExtra("EXTRA_ON_BOARDING", false))
        assertEquals(link, toMain.data)
        assertEquals(true, runBlocking { DataStoreHolder.INSTANCE.getDataStore(app).data.first()[DataStoreHolder.onBoardingShowedKey] })
    }

    @Test
    fun onboardingSeedsNothingIntoATableThatHasBookmarks() {
        // A row written before onboarding starts makes the table non-empty.
        AppDatabase.buildDatabase(app).openHelper.writableDatabase
            .execSQL("INSERT INTO Bookmark (date, name, url) VALUES (?, ?, ?)", arrayOf("", "Mine", "https://mine.example/"))
        Robolectric.buildActivity(OnBoardingActivity::class.java).setup()
        // Sleeps 20 times 10 ms, so any seeding started on another thread has time to run before
        // the table is read.
        repeat(20) { waitFor { true }; Thread.sleep(10) }
        assertEquals(listOf("https://mine.example/"), bookmarkUrls())
    }

    @Test
    fun laterStartsGoToTheMainScreenOrToTheBiometricGateWhenItIsOn() {
        onBoardingShowed(true)
        // With onboarding done and biometrics off, the splash goes straight to the main screen.
        assertEquals(MainActivity::class.java.name, splash().component!!.className)
        biometricsSetting(true)
        val toGate = splash()
        assertEquals(BiometricsActivity::class.java.name, toGate.component!!.className)
        // An unlocked application skips the gate even when biometrics are on.
        app.unlocked = true
        assertEquals(MainActivity::class.java.name, splash().component!!.className)
    }

    private fun gate(): BiometricsActivity {
        biometricsSetting(true)
        (org.robolectric.shadow.api.Shadow.extract(app.getSystemService(BiometricManager::class.java)) as org.robolectric.shadows.ShadowBiometricManager).setCanAuthenticate(true)
        return Robolectric.buildActivity(BiometricsActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
    }

    @Test
    fun aSuccessfulPromptUnlocksAndReturnsThroughTheSplashWhileAnErrorFinishes() {
        val gate = gate()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        // Success returns through the splash marked with EXTRA_BIOMETRICS and unlocks the
        // application, which lets the next splash skip the gate.
        val back = nextScreen(gate)
        assertEquals(SplashActivity::class.java.name, back.component!!.className)
        assertTrue(back.getBooleanExtra("EXTRA_BIOMETRICS", false))
        assertTrue(app.unlocked)

        // Reset so that the failure case starts from a locked application.
        app.unlocked = false
        val refused = gate()
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(7, "lockout")
        waitFor { refused.isFinishing }
        // An error finishes the gate without starting any screen, and the application stays
        // locked.
        assertEquals(null, shadowOf(refused).nextStartedActivity)
        assertTrue(!app.unlocked)
    }
}
