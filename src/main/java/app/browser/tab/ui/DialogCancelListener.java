/*
 * Hides the controller's find dialog when a dialog is cancelled, and does nothing if no find
 * dialog is set.
 */
package app.browser.tab.ui;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final TabFragment controller;

    public DialogCancelListener(TabFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (controller.findDialog != null) {
            controller.findDialog.hide();
        }
    }
}
