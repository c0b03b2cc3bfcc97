/*
 * Declares the calls a main screen offers for navigation: opening URLs and settings, showing
 * messages, page mode, the bookmark icon, and search text and visibility.
 */
package app.ui.main.listeners;

import app.ui.snackbar.mode.PageMode;

public interface MainNavigator {
    void openUrl(String url);
    void openSettings();
    void showMessage(String message);
    void setMode(PageMode mode);
    void updateBookmarkIcon(String url);
    void setSearchQuery(String query);
    void hideSearch();
    void showSearch();
}
