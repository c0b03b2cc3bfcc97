/*
 * Hides the controller's find dialog on a click of any dialog button; which button was pressed is
 * ignored, and a null findDialog is skipped.
 */
package app.browser.tab.ui;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final TabFragment controller;

    public DialogClickListener(TabFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (controller.findDialog != null) {
            controller.findDialog.hide();
        }
    }
}
