/*
 * Operations the UI can call on a tab's web content: history navigation, page URL, title and icon,
 * timer pausing and resuming, teardown, zoom, find, and two generic action hooks.
 */
package app.browser.tab.ui;

import android.graphics.Bitmap;

public interface WebViewActions {
    boolean canGoBack();
    void goBack();
    boolean canGoForward();
    void goForward();
    void reload();
    String getUrl();
    String getTitle();
    Bitmap getFavicon();
    void clearHistory();
    void pauseTimers();
    void resumeTimers();
    void destroyWebView();
    void zoomIn();
    void startFind();
    void runPrimaryAction();
    void runSecondaryAction();
}
