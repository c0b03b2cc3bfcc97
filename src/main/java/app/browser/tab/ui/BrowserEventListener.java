/*
 * Callback contract through which the WebView-side listeners hand page progress, downloads,
 * fullscreen views, file choosing, context-menu choices, scrolling and external links to the tab's
 * UI.
 */
package app.browser.tab.ui;

import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.browser.webview.menu.WebViewTouchListener;

public interface BrowserEventListener {
    void onPermissionDenied(String resource);

    void onPageStarted();

    /**
     * Receives a file name already derived by DownloadStartListener from the URL, content
     * disposition and MIME type.
     */
    void onDownloadRequested(String url, String contentType, String fileName, long fileSize);

    void setProgress(int progress);

    void onPageFinished(String url);

    void showNotice(String notice);

    void showCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void hideCustomView();

    void showFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

    /**
     * Called with the chosen popup item and the src, url and title captured when the long press
     * was resolved.
     */
    void onContextMenuItem(MenuItem item, WebViewTouchListener.HitTestData hitData);

    void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);

    void openExternalLink(String url);
}
