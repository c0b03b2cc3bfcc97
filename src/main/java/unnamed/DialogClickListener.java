package unnamed;

import android.content.DialogInterface;

import androidx.activity.result.ActivityResult;

import app.ui.main.listeners.MainNavigator;
import app.browser.tab.ui.TabFragment;

/**
 * owner must be a TabFragment and item an h.a.e.a; kind selects which button action runs.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;

    public DialogClickListener(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                TabFragment.setFileChooserResult2((TabFragment) this.owner, ((ActivityResult) this.item).getResultCode(), ((ActivityResult) this.item).getData());
                return;
            case 1:
                // Cancelled: hand back the result code without data and tell the user
                TabFragment.setFileChooserResult2((TabFragment) this.owner, ((ActivityResult) this.item).getResultCode(), null);
                MainNavigator listener = ((TabFragment) this.owner).listener;
                // With no navigator set, the message is skipped, but the dialog is still
                // dismissed.
                if (listener != null) {
                    listener.showMessage("Отменено");
                }
                dialogInterface.dismiss();
                return;
            default:
                // Kinds other than 0 and 1 throw NullPointerException.
                throw null;
        }
    }
}
