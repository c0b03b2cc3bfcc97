/*
 * A dialog cancel listener bound to the main activity; its onCancel body is empty, so cancelling a
 * dialog runs no action here.
 */
package app.ui.main.listeners;

import android.content.DialogInterface;

import com.eltalia.browser.view.ui.main.MainActivity;

public final class ModeCancelListener implements DialogInterface.OnCancelListener {

    public final MainActivity activity;

    public ModeCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
    }
}
