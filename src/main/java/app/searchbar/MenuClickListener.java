package app.searchbar;

import android.view.View;

/**
 * Click handler shared by the menu rows. index picks the callback, and owner must be a
 * BrowserMenuSheet or the cast throws ClassCastException.
 */
public final class MenuClickListener implements View.OnClickListener {
        public final int index;

        public final Object owner;

        public MenuClickListener(int i, Object owner) {
            this.index = i;
            this.owner = owner;
        }

        @Override
        public final void onClick(View view) {
            // Every case dismisses before calling the listener. The listener is read at click
            // time, so one set after binding is still used.
            switch (this.index) {
                case 0:
                    ((BrowserMenuSheet) this.owner).dismiss();
                    BrowserMenuSheet.MenuListener menuListener = ((BrowserMenuSheet) this.owner).listener;
                    if (menuListener != null) {
                        menuListener.onDownloads();
                        break;
                    }
                    break;
                case 1:
                    ((BrowserMenuSheet) this.owner).dismiss();
                    BrowserMenuSheet.MenuListener menuListener2 = ((BrowserMenuSheet) this.owner).listener;
                    if (menuListener2 != null) {
                        menuListener2.onSettings();
                        break;
                    }
                    break;
                case 2:
                    ((BrowserMenuSheet) this.owner).dismiss();
                    BrowserMenuSheet.MenuListener menuListener3 = ((BrowserMenuSheet) this.owner).listener;
                    if (menuListener3 != null) {
                        menuListener3.onFind();
                        break;
                    }
                    break;
                case 3:
                    ((BrowserMenuSheet) this.owner).dismiss();
                    BrowserMenuSheet.MenuListener menuListener4 = ((BrowserMenuSheet) this.owner).listener;
                    if (menuListener4 != null) {
                        menuListener4.onForward();
                        break;
                    }
                    break;
                case 4:
                    ((BrowserMenuSheet) this.owner).dismiss();
                    BrowserMenuSheet.MenuListener menuListener5 = ((BrowserMenuSheet) this.owner).listener;
                    if (menuListener5 != null) {
                        menuListener5.onReload();
                        break;
                    }
                    break;
                // Indexes outside 0..4 throw NullPointerException.
                default:
                    throw null;
            }
        }
    }
