/*
 * A shared, stateless dialog button handler that dismisses the dialog for any button, whichever
 * one was pressed.
 */
package app.ui.main.listeners;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
