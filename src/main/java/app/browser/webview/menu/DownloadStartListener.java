/*
 * Adapts WebView download requests to BrowserEventListener, turning the raw callback into a URL,
 * MIME type, suggested file name and size.
 */
package app.browser.webview.menu;

import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import app.browser.tab.ui.BrowserEventListener;

public final class DownloadStartListener implements DownloadListener {

    public BrowserEventListener listener;

    public DownloadStartListener(BrowserEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // guessFileName prefers a name from the Content-Disposition header and otherwise uses the
        // URL's last segment, adding an extension from the MIME type; the user agent is not passed
        // on.
        String filename = URLUtil.guessFileName(url, contentDisposition, mimetype);
        listener.onDownloadRequested(url, mimetype, filename, contentLength);
    }
}
