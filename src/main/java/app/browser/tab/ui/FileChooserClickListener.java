package app.browser.tab.ui;

import android.content.DialogInterface;

import androidx.activity.result.ActivityResult;

import app.ui.main.listeners.MainNavigator;

/**
 * owner must be a TabFragment and item an ActivityResult; kind selects which button action runs.
 */
public final class FileChooserClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;

    public FileChooserClickListener(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                TabFragment.setFileChooserResult((TabFragment) this.owner, ((ActivityResult) this.item).getResultCode(), ((ActivityResult) this.item).getData());
                return;
            case 1:
                // Cancelled: hand back the result code without data and tell the user
                TabFragment.setFileChooserResult((TabFragment) this.owner, ((ActivityResult) this.item).getResultCode(), null);
                MainNavigator listener = ((TabFragment) this.owner).listener;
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
