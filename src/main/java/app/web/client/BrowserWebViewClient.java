/*
 * Sets up and steers a tab's WebView. configureWebView applies settings derived from stored
 * preferences (force dark, image blocking, certificate control), rewrites the user agent and loads
 * the URL with a DNT header. Each http or https navigation is routed back through
 * configureWebView, so these rules are recomputed per URL, while other schemes go to the listener
 * to open elsewhere. Load failures on three online documents fall back to bundled asset copies.
 * SSL errors are answered by the certificate-control preference, and page start and finish events
 * reset view state and notify the listener.
 */
package app.web.client;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.browser.tab.ui.BrowserEventListener;
import app.viewmodel.BrowserViewModel;

import com.eltalia.browser.R;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;
import androidx.webkit.internal.WebViewFeatureInternal;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.HashMap;

public final class BrowserWebViewClient extends WebViewClient {

    /**
     * Set back to 0 at each page start.
     */
    public int loadCount = 0;

    public BrowserEventListener listener;
    /**
     * Its store is read on every call, so a changed preference takes effect the next time a page
     * is configured.
     */
    public BrowserViewModel     viewModel;

    public BrowserWebViewClient(BrowserEventListener listener, BrowserViewModel viewModel) {
        super();
        Intrinsics.checkNotNullParameter(
                    listener, "listener");
        Intrinsics.checkNotNullParameter(
                    viewModel, "vm");
        this.listener = listener;
        this.viewModel = viewModel;
    }

    public final void applyForceDark(WebView webView) {
        // When unsupported, the settings are left untouched, so any earlier force-dark mode stays.
        if (!WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            return;
        }

        WebSettings webSettings = webView.getSettings();
        // Dark is applied only when the preference is on and the system is in night mode. For
        // example, preference on with a day-mode configuration gives FORCE_DARK_OFF, and a missing
        // context or configuration also gives off.
        boolean darkPage = false;
        if (viewModel.store.readBoolean(
                                "pr_ui_page_force_dark",
                                false
                              )) {
            Context context = webView.getContext();
            Resources resources = context == null ? null : context.getResources();
            Configuration configuration = resources == null ? null : resources.getConfiguration();
            // Night mode bits of uiMode are set to "night"
            darkPage = configuration != null && (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        }
        int forceDark = darkPage
                ? WebSettingsCompat.FORCE_DARK_ON
                : WebSettingsCompat.FORCE_DARK_OFF;

        // The check at the top already confirmed support by either the platform or the WebView
        // package; this branch picks which one carries the call, preferring the platform.
        WebViewFeatureInternal forceDarkFeature = WebViewFeatureInternal.FORCE_DARK;
        if (forceDarkFeature.isSupportedByFramework()) {
            webSettings.setForceDark(forceDark);
        } else {
            if (!forceDarkFeature.isSupportedByWebView()) {
                throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
            }
            // Only the WebView APK provides the feature
            WebSettingsCompat.setForceDark(webSettings, forceDark);
        }
    }

    /**
     * The preference is inverted here: blocking on means images are not loaded automatically.
     */
    public final void applyImageBlocking(WebView webView) {
        webView.getSettings()
            .setLoadsImagesAutomatically(!viewModel.store.readBoolean(
                                 "pr_privacy_images_block",
                                 false
                                ));
    }

    /**
     * webView must be non-null. A null url still applies every setting and the JavaScript rule,
     * but loads nothing, which lets a view be reconfigured in place.
     */
    public final void
        configureWebView(String url, WebView webView) {
        Intrinsics.checkNotNullParameter(
                    webView, "webView");
        if (viewModel.store.readBoolean(
                    "pr_ui_page_force_dark",
                    false
                )) {
            Context context = webView.getContext();
            Resources resources = context == null ? null : context.getResources();
            // While force dark is preferred, the view behind the page takes the app window color;
            // onPageFinished later resets it to white. Without resources, the view becomes
            // transparent.
            webView.setBackgroundColor(resources == null
                                                   ? Color.TRANSPARENT
                                                   : resources.getColor(
                             R.color.colorWindowBackground,
                             context.getTheme()
                                    ));
        }

        WebSettings webSettings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(
                    webSettings, "webView.settings");
        // Geolocation, extra windows, database storage and file or content access are all off for
        // every page.
        webSettings.setGeolocationEnabled(false);
        webSettings.setSupportZoom(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        // This default is overwritten further down by the per-URL jsAllowed result.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Compatibility mode lets some insecure subresources load on https pages.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        String webViewAgent = webSettings.getUserAgentString();
        Intrinsics
            .checkNotNullExpressionValue(
                        webViewAgent, "webSettings.userAgentString");
        // Drops the WebView marker and names the browser instead of "Version/"
        webViewAgent = StringsKt
            .replace(StringsKt.replace(webViewAgent, "; wv", "", false),
                         "(KHTML, like Gecko) Version/",
                         "(KHTML, like Gecko) ExampleBrowser/",
                         false);
        // Both replacements run on the current agent string, so a second configure finds nothing
        // left to replace and the string stays the same.
        webSettings.setUserAgentString(webViewAgent);
        // Safe browsing is switched on here for every case, and again below through the compat
        // path when that feature is reported.
        webSettings.setSafeBrowsingEnabled(true);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Both this call and applyImageBlocking follow the same preference. With blocking on,
        // network images are blocked and no images load automatically; with it off, both allow
        // images.
        webSettings.setBlockNetworkImage(viewModel.store.readBoolean(
                                     "pr_privacy_images_block",
                                     false
                                    ));

        applyImageBlocking(webView);
        applyForceDark(webView);

        if (WebViewFeature.isFeatureSupported(WebViewFeature.SAFE_BROWSING_ENABLE)) {
            WebViewFeatureInternal safeBrowsingFeature = WebViewFeatureInternal.SAFE_BROWSING_ENABLE;
            if (safeBrowsingFeature.isSupportedByFramework()) {
                webSettings.setSafeBrowsingEnabled(true);
            } else {
                if (!safeBrowsingFeature.isSupportedByWebView()) {
                    throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
                }
                WebSettingsCompat.setSafeBrowsingEnabled(webSettings, true);
            }
        }

        // With certificate control on, JavaScript only runs on https:// and file:/// pages
        boolean jsAllowed = (url != null
                             && (StringsKt.startsWith(url,
                                                         "https://",
                                                         false)
                                 | StringsKt.startsWith(url,
                                                            "file:///",
                                                            false)))
            || !viewModel.store.readBoolean(
                            "pr_privacy_certificate_control",
                            false
                             );
        (webSettings = webView.getSettings())
            .setJavaScriptEnabled(jsAllowed);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(jsAllowed);

        if (!jsAllowed) {
            // The notice appears on each configure of a URL that was refused JavaScript, including
            // every repeat visit.
            listener.showNotice("Сайт небезопасен.\n"
                                  + "Заблокирован функционал.");
        }

        if (url != null) {
            // The header map is built fresh per call and goes only with this top-level load.
            HashMap<String, String> additionalHttpHeaders = new HashMap<>();
            additionalHttpHeaders.put(
                "DNT",
                "1");

            webView.loadUrl(url, additionalHttpHeaders);
        }
    }

    @Override
    public void onPageFinished(
        WebView webView,
        String url
    ) {
        super.onPageFinished(webView, url);
        // The listener is told first, then the background resets to white, undoing the window
        // color set in configureWebView.
        listener.onPageFinished(url);
        Context context = webView == null ? null : webView.getContext();
        Resources resources = context == null ? null : context.getResources();
        int backgroundColor = resources == null
                                                         ? Color.TRANSPARENT
                                                         : resources.getColor(
                             android.R.color.white,
                             context.getTheme()
                                    );
        if (webView != null) {
            webView.setBackgroundColor(backgroundColor);
        }
    }

    @Override
    public void onPageStarted(
        WebView webView,
        String url,
        Bitmap favicon
    ) {
        super.onPageStarted(webView, url, favicon);
        if (webView != null) {
            // Find-in-page highlights from the previous page are cleared before the new one shows.
            webView.clearMatches();
        }

        listener.onPageStarted();

        loadCount = 0;
    }

    @Override
    public void onReceivedError(
        WebView webView,
        WebResourceRequest request,
        WebResourceError error
    ) {
        super.onReceivedError(
                    webView, request, error);
        // This fires for failing subresources as well, so any failed request whose URL equals one
        // of the document addresses triggers the fallback.
        if (webView == null) {
            return;
        }
        Uri uri = request == null ? null : request.getUrl();
        String url = (uri != null
                             ? uri.toString()
                             : null);
        if (url == null) {
            return;
        }

        // Online documents that fail to load are replaced by the bundled copies
        switch (url) {
        case "https://vendor.example/apps/android/browser/agreement.html":
            configureWebView(
                "file:///android_asset/docs/agreement.html",
                webView
            );
            return;
        case "https://vendor.example/apps/android/browser/licenses.html":
            configureWebView(
                "file:///android_asset/docs/licenses.html",
                webView
            );
            return;
        case "https://vendor.example/apps/android/browser/policy.html":
            configureWebView(
                "file:///android_asset/docs/policy.html",
                webView
            );
            return;
        default:
            // Other failures get no handling here beyond the default.
            return;
        }
    }

    @Override
    public void onReceivedHttpError(
        WebView webView,
        WebResourceRequest request,
        WebResourceResponse errorResponse
    ) {
        // HTTP error statuses such as 404 map through the same table as onReceivedError; a new
        // document has to be added to both.
        super.onReceivedHttpError(
                    webView, request, errorResponse);
        if (webView == null) {
            return;
        }
        Uri uri = request == null ? null : request.getUrl();
        String url = (uri != null
                             ? uri.toString()
                             : null);
        if (url == null) {
            return;
        }

        // Online documents that fail to load are replaced by the bundled copies
        switch (url) {
        case "https://vendor.example/apps/android/browser/agreement.html":
            configureWebView(
                "file:///android_asset/docs/agreement.html",
                webView
            );
            return;
        case "https://vendor.example/apps/android/browser/licenses.html":
            configureWebView(
                "file:///android_asset/docs/licenses.html",
                webView
            );
            return;
        case "https://vendor.example/apps/android/browser/policy.html":
            configureWebView(
                "file:///android_asset/docs/policy.html",
                webView
            );
            return;
        default:
            return;
        }
    }

    @Override
    public void onReceivedSslError(
        WebView webView,
        SslErrorHandler handler,
        SslError error
    ) {
        super.onReceivedSslError(
                    webView, handler, error);
        // super cancels first and a handler takes only its first answer, so no certificate error
        // is tolerated
        if (viewModel.store.readBoolean(
                    "pr_privacy_certificate_control",
                    false
                )) {
            // The same preference also blocks JavaScript on non-https pages in configureWebView,
            // so one switch governs both checks.
            if (handler != null) {
                handler.cancel();
            }
        } else if (handler != null) {
            handler.proceed();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(
        WebView webView,
        WebResourceRequest request
    ) {
        if (webView == null) {
            // Without a view, the navigation is simply cancelled.
            return true;
        }
        // A null request becomes the text "null", which matches neither prefix and is passed to
        // openExternalLink.
        String url = String.valueOf(request == null
                                        ? null
                                        : request.getUrl());
        if (StringsKt.startsWith(url, "http://", false)
            || StringsKt.startsWith(
                                url,
                                "https://",
                                false
                               )) {
            // Loading through configureWebView instead of letting WebView continue reapplies
            // settings, the JavaScript rule and the DNT header for the new URL.
            configureWebView(url, webView);
        } else {
            // Every non-http scheme, for example mailto: or intent:, is left to the listener.
            listener.openExternalLink(url);
        }

        // Always true, so WebView never continues the original navigation itself.
        return true;
    }
}
