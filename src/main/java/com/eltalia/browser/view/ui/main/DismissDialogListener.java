/*
 * Shared dialog button listener that only dismisses the dialog, whichever button was pressed.
 */
package com.eltalia.browser.view.ui.main;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
