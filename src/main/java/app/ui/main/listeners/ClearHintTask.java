/*
 * A Runnable that ends a pending double tap on the main activity: it clears the doubleTapPending
 * flag and then shows a hint message through showMessage.
 */
package app.ui.main.listeners;

import com.eltalia.browser.view.ui.main.MainActivity;

public final class ClearHintTask implements Runnable {
    public final MainActivity activity;

    public ClearHintTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        activity.doubleTapPending = false;
        activity.showMessage("Нажмите дважды, чтобы очистить всё");
    }
}
