/*
 * Walks the app from launch to the search dialog and saves a PNG after each step. The steps are
 * the launcher activity, the activity it starts, and a click on its start button. Then come the
 * main screen before and after opening a bundled licenses page, and finally the search dialog's
 * own window. Each next screen is rebuilt from the intent the previous one started, so the walk
 * depends on every screen starting the next.
 */
package app.run

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import app.testing.freshViewModelFactory
import app.testing.idle
import app.testing.waitFor
import app.testing.withDisplay
import com.eltalia.browser.R
import com.eltalia.browser.view.ui.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app in Robolectric, its host here, from the launcher activity and follows each screen
 * it opens, writing a picture of each to target/screens. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    private val screens = File("target/screens").apply { mkdirs() }

    private fun picture(activity: Activity, name: String, window: android.view.Window = activity.window) {
        // Idling first lets pending layout and drawing finish. The decor view must have a non-zero
        // size, or createBitmap throws.
        idle(500)
        val root = window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(screens, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${activity.javaClass.simpleName} -> target/screens/$name.png")
    }

    /**
     * Builds the activity class named by the intent's component, passes the intent to it, runs
     * setup and attaches it to a display with withDisplay.
     */
    private fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .setup().get().withDisplay()

    private fun next(from: Activity): Intent {
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so the intent is kept in next as soon
        // as one appears.
        waitFor { shadowOf(from).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    @Test
    fun run() {
        // Called before any activity starts, so every screen gets view models from the fresh
        // factory.
        freshViewModelFactory()
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var screen = start(launcher)
        picture(screen, "1-splash")
        screen = start(next(screen))
        picture(screen, "2-onboarding")
        screen.findViewById<android.view.View>(R.id.cv_btn_start)!!.performClick()
        val main = start(next(screen)) as MainActivity
        picture(main, "3-main")
        main.openLink("file:///android_asset/docs/licenses.html")
        picture(main, "4-main-with-tab")
        MainActivity.showSearchBar(main, "example")
        waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog() != null }
        // The dialog draws in its own window, so this picture takes that window's decor view
        // instead of the activity's.
        picture(main, "5-search", org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!)
    }
}
