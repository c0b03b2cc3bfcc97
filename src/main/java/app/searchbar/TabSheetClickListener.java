/*
 * Click handler for the two TabSwitcherSheet buttons: index 0, the floating action button, calls
 * onNewTab, and index 1, the home button, calls onHomeClick. Either way the sheet is dismissed
 * first, and the call is skipped when no listener is set.
 */
package app.searchbar;

import android.view.View;

public final class TabSheetClickListener implements View.OnClickListener {
        public final int index;

        public final Object owner;

        public TabSheetClickListener(int index, Object owner) {
            this.index = index;
            this.owner = owner;
        }

        @Override
        public final void onClick(View view) {
            if (this.index != 0) {
                if (this.index != 1) {
                    // Any other index throws NullPointerException. owner must be a
                    // TabSwitcherSheet, or the cast fails.
                    throw null;
                }
                ((TabSwitcherSheet) this.owner).dismiss();
                TabSwitcherSheet.TabSwitcherListener tabSwitcherListener = ((TabSwitcherSheet) this.owner).listener;
                if (tabSwitcherListener != null) {
                    tabSwitcherListener.onHomeClick();
                    return;
                }
                return;
            }
            ((TabSwitcherSheet) this.owner).dismiss();
            TabSwitcherSheet.TabSwitcherListener tabSwitcherListener = ((TabSwitcherSheet) this.owner).listener;
            if (tabSwitcherListener != null) {
                tabSwitcherListener.onNewTab();
            }
        }
    }
