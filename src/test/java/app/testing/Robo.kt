package app.testing

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper for the given time. */
fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Idles the main looper until the condition holds; Room, DataStore and CameraX work on their own threads. */
fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        idle()
        Thread.sleep(10)
    }
}

/**
 * Robolectric gives an activity a base context that is not a UI context, so getDisplay() throws
 * where a device returns the screen; this marks it as the activity context it stands for.
 */
fun <T : Activity> T.withDisplay(): T {
    val contextImpl = Class.forName("android.app.ContextImpl")
    val activityType = contextImpl.getDeclaredField("CONTEXT_TYPE_ACTIVITY").apply { isAccessible = true }.getInt(null)
    contextImpl.getDeclaredField("mContextType").apply { isAccessible = true }.setInt(baseContext, activityType)
    return this
}

/** The shared AndroidViewModel factory keeps the first test's Application; each run starts with its own. */
fun freshViewModelFactory() =
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
