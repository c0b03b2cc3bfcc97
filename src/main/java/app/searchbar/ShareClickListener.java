/*
 * Click handler for the ShareSheet rows: index 0 sends COPY_URL, 1 sends SHARE and 2 sends OPEN.
 * Each goes through ShareSheet.dispatchAction, which notifies the listener and then dismisses the
 * sheet.
 */
package app.searchbar;

import android.view.View;

public final class ShareClickListener implements View.OnClickListener {
        public final int index;

        public final Object owner;

        public ShareClickListener(int index, Object owner) {
            this.index = index;
            this.owner = owner;
        }

        @Override
        public final void onClick(View view) {
            if (this.index != 0) {
                if (this.index != 1) {
                    if (this.index != 2) {
                        // Any other index throws NullPointerException. owner must be a ShareSheet,
                        // or the cast fails.
                        throw null;
                    }
                    ShareSheet.dispatchAction((ShareSheet) this.owner, ShareSheet.ShareAction.OPEN);
                    return;
                }
                ShareSheet.dispatchAction((ShareSheet) this.owner, ShareSheet.ShareAction.SHARE);
                return;
            }
            ShareSheet.dispatchAction((ShareSheet) this.owner, ShareSheet.ShareAction.COPY_URL);
        }
    }
