/*
 * Click handler shared by the five BrowserMenuSheet rows, where index picks the action. Each case
 * casts owner to BrowserMenuSheet, dismisses it, then calls that row's MenuListener method if a
 * listener is set. The index values must match those given in BrowserMenuSheet.setContentView.
 */
package app.searchbar;

import android.view.View;

public final class MenuClickListener implements View.OnClickListener {
        public final int index;

        /**
         * Typed as Object but used only as a BrowserMenuSheet; any other owner fails with
         * ClassCastException on the first click.
         */
        public final Object owner;

        public MenuClickListener(int index, Object owner) {
            this.index = index;
            this.owner = owner;
        }

        @Override
        public final void onClick(View view) {
            // Index 0 is downloads, 1 settings, 2 find, 3 forward and 4 reload. The sheet is
            // dismissed before the listener runs, and it is dismissed even when no listener is
            // set.
            switch (this.index) {
                case 0:
                    ((BrowserMenuSheet) this.owner).dismiss();
                    BrowserMenuSheet.MenuListener listenerForDownloads = ((BrowserMenuSheet) this.owner).listener;
                    if (listenerForDownloads != null) {
                        listenerForDownloads.onDownloads();
                        break;
                    }
                    break;
                case 1:
                    ((BrowserMenuSheet) this.owner).dismiss();
                    BrowserMenuSheet.MenuListener listenerForSettings = ((BrowserMenuSheet) this.owner).listener;
                    if (listenerForSettings != null) {
                        listenerForSettings.onSettings();
                        break;
                    }
                    break;
                case 2:
                    ((BrowserMenuSheet) this.owner).dismiss();
                    BrowserMenuSheet.MenuListener listenerForFind = ((BrowserMenuSheet) this.owner).listener;
                    if (listenerForFind != null) {
                        listenerForFind.onFind();
                        break;
                    }
                    break;
                case 3:
                    ((BrowserMenuSheet) this.owner).dismiss();
                    BrowserMenuSheet.MenuListener listenerForForward = ((BrowserMenuSheet) this.owner).listener;
                    if (listenerForForward != null) {
                        listenerForForward.onForward();
                        break;
                    }
                    break;
                case 4:
                    ((BrowserMenuSheet) this.owner).dismiss();
                    BrowserMenuSheet.MenuListener listenerForReload = ((BrowserMenuSheet) this.owner).listener;
                    if (listenerForReload != null) {
                        listenerForReload.onReload();
                        break;
                    }
                    break;
                default:
                    // Any index outside 0 to 4 ends here, and throw null raises a
                    // NullPointerException.
                    throw null;
            }
        }
    }
