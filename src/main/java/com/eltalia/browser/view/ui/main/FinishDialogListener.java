/*
 * Dialog button listener that dismisses the dialog and, when minimize is set, leaves the browser.
 * With at least one open tab the task moves to the background; with none, every activity in the
 * task's affinity finishes. Without minimize it only dismisses.
 */
package com.eltalia.browser.view.ui.main;

import android.content.DialogInterface;

public final class FinishDialogListener implements DialogInterface.OnClickListener {

    public final boolean minimize;
    public final MainActivity activity;

    public FinishDialogListener(boolean minimize, MainActivity activity) {
        this.minimize = minimize;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if (this.minimize) {
            if (this.activity.getTabCount() > 0) {
                this.activity.moveTaskToBack(true);
            } else {
                this.activity.finishAffinity();
            }
        }
    }
}
