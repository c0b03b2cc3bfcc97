package app.browser.tab.ui;

import android.content.DialogInterface;

import androidx.activity.result.ActivityResult;

import app.ui.main.listeners.MainNavigator;

/**
 * tab must be a TabFragment and result an ActivityResult; kind selects which button action runs.
 */
public final class FileChooserClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object tab;
    public final Object result;

    public FileChooserClickListener(int kind, Object tab, Object result) {
        this.kind = kind;
        this.tab = tab;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                TabFragment.setFileChooserResult((TabFragment) this.tab, ((ActivityResult) this.result).getResultCode(), ((ActivityResult) this.result).getData());
                return;
            case 1:
                // Cancelled: hand back the result code without data and tell the user
                TabFragment.setFileChooserResult((TabFragment) this.tab, ((ActivityResult) this.result).getResultCode(), null);
                MainNavigator listener = ((TabFragment) this.tab).listener;
                // With no navigator set, the message is skipped, but the dialog is still
                // dismissed.
                if (listener != null) {
                    listener.showMessage("Отменено");
                }
                dialog.dismiss();
                return;
            default:
                // Kinds other than 0 and 1 throw NullPointerException.
                throw null;
        }
    }
}
