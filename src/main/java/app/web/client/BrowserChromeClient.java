/*
 * The page's chrome events go to one BrowserEventListener, apart from permission requests, which
 * are decided here. The file chooser's result callback is kept in fileCallback and also passed to
 * the listener. Because onShowFileChooser returns true, WebView waits until someone invokes that
 * callback.
 */
package app.web.client;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.browser.tab.ui.BrowserEventListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards browser chrome events such as progress updates, custom views, permission requests and
 * file choosers to the listener.
 */
public final class BrowserChromeClient extends WebChromeClient {

    public ValueCallback<Uri[]> fileCallback;
    public BrowserEventListener listener;

    public BrowserChromeClient(BrowserEventListener listener) {
        super();
        Intrinsics.checkNotNullParameter(
                    listener, "listener"
                );
        this.listener = listener;
    }

    @Override
    public void onHideCustomView() {
        listener.hideCustomView();
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        try {
            // A null request, or one with no resource list, gets no grant or deny at all.
            String[] resources = request != null ? request.getResources() : null;
            if (resources != null) {
                boolean granted = false;
                for (String resource : resources) {
                    // Only protected media playback is granted; other resources are reported and denied.
                    if (Intrinsics.areEqual(
                                resource, PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID
                            )) {
                        // Only this one resource is granted, never the whole requested set.
                        request.grant(new String[] { resource });
                        granted = true;
                    } else {
                        // Each other resource gets its own listener call, so a request for camera
                        // and microphone produces two calls.
                        listener.onPermissionDenied(resource);
                    }
                }
                // A request takes one answer: granting the media leaves the rest denied.
                if (!granted) {
                    request.deny();
                }
            }
        } catch (IllegalStateException e) {
            // An exception from grant or deny ends the loop early and is only printed, so any
            // remaining resources are neither reported nor answered.
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        super.onPermissionRequestCanceled(request);
    }

    @Override
    public void onProgressChanged(
        WebView view,
        int newProgress
    ) {
        super.onProgressChanged(view, newProgress);
        // The listener gets the raw 0 to 100 value unchanged.
        listener.setProgress(newProgress);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // The listener receives the callback for leaving full screen; onHideCustomView above is
        // the matching exit.
        listener.showCustomView(view, callback);
    }

    @Override public boolean
        onShowFileChooser(
            WebView webView,
            ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams
        ) {
        // Each new chooser replaces the stored callback, so only the latest pick can be answered
        // through this field.
        fileCallback = filePathCallback;
        listener.showFileChooser(webView, filePathCallback, fileChooserParams);
        // Returning true claims the request, so the callback must later be invoked, with null to
        // cancel, or WebView keeps waiting.
        return true;
    }
}
