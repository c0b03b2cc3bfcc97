/*
 * Runs one browser tab around a WebView that it builds in code and places in the layout's
 * container. The WebView's clients and listeners are handed this fragment and call back into it
 * for page progress, downloads, refused permissions, full-screen views, scrolling, long-press
 * menus and file choosing. The fragment turns those calls into calls on the MainNavigator host. In
 * turn the host drives the page through the WebViewActions methods, most of which act on the
 * WebView, so onViewCreated must have run first. A file request travels from the WebView through
 * the activity-result launcher and a confirmation dialog before setFileChooserResult answers the
 * page.
 */
package app.browser.tab.ui;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.binding.WebViewBinding;
import app.browser.webview.menu.DownloadStartListener;
import app.browser.webview.menu.ScrollChangeForwarder;
import app.browser.webview.menu.WebViewTouchListener;
import app.ui.main.listeners.MainNavigator;
import app.ui.snackbar.mode.PageMode;
import app.viewmodel.BrowserViewModel;
import app.web.client.BrowserChromeClient;
import app.web.client.BrowserWebViewClient;

import com.eltalia.browser.R;


/**
 * One tab: a WebView with its helpers, which report to the tab as their BrowserEventListener. The
 * main screen drives the tab through WebViewActions and hears of its page through MainNavigator.
 */
public final class TabFragment extends Fragment implements BrowserEventListener, WebViewActions {

    /**
     * Key under which newInstance stores the tab's starting address; onViewCreated reads it back
     * with requireArguments, which throws if the fragment was created without arguments.
     */
    private static final String ARG_URL = "url";

    /**
     * Set in onAttach only when the host implements MainNavigator; most callbacks below report to
     * the host through it.
     */
    public MainNavigator listener;
    /**
     * Created in onViewCreated rather than inflated, so it is null until then.
     */
    public WebView webView;
    /**
     * Built on the first startFind call and reused afterwards, so its search field keeps the last
     * text typed.
     */
    public AlertDialog findDialog;

    private WebViewBinding binding;
    private BrowserChromeClient chromeClient;
    /**
     * Non-null exactly while a page's full-screen view is shown; showCustomView and hideCustomView
     * use it as their guard.
     */
    private View customView;
    /**
     * Tells the page that its full-screen view was taken down; hideCustomView calls it.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    // A chosen file is offered in a dialog whose buttons (FileChooserClickListener) answer the page.
    private final ActivityResultLauncher<Intent> fileChooserLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onFileChosen
    );

    /**
     * The address goes in the argument bundle, which the fragment manager keeps when it recreates
     * the fragment, unlike a plain field.
     */
    public static TabFragment newInstance(String url) {
        Bundle arguments = new Bundle();
        arguments.putString(ARG_URL, url);
        TabFragment fragment = new TabFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Answers the page's file chooser with the chosen file, or with null when nothing was chosen
     * (as FileChooserParams.parseResult reads a result).
     */
    public static void setFileChooserResult(TabFragment tab, int resultCode, Intent data) {
        // The pending callback is taken and cleared before it is answered, so one request gets one
        // answer; a second call finds null and answers nothing.
        ValueCallback<Uri[]> callback = tab.chromeClient.fileCallback;
        tab.chromeClient.fileCallback = null;
        // Only an OK result that carries an Intent gives a file: RESULT_OK with data holding one
        // Uri yields that Uri, while RESULT_CANCELED or null data yields null.
        Uri chosen = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        if (callback != null) {
            // The page receives an array holding the one Uri, or null, which tells WebView the
            // chooser closed without a choice.
            callback.onReceiveValue(chosen == null ? null : new Uri[] { chosen });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a MainNavigator leaves listener null.
        if (context instanceof MainNavigator) {
            listener = (MainNavigator) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager adds the returned root
        // itself.
        binding = WebViewBinding.bind(inflater.inflate(R.layout.fragment_tab, container, false));
        return binding.root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so every tab gets the same BrowserViewModel instance.
        BrowserViewModel viewModel = new ViewModelProvider(requireActivity()).get(BrowserViewModel.class);
        // A new WebView for each tab, sized to fill the container both ways.
        webView = new WebView(requireContext());
        binding.webViewContainer.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Each client and listener gets this fragment, so page events come back to the methods
        // below.
        BrowserWebViewClient webViewClient = new BrowserWebViewClient(this, viewModel);
        chromeClient = new BrowserChromeClient(this);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        webView.setOnTouchListener(new WebViewTouchListener(webView, binding.webViewContainer, this));
        webView.setDownloadListener(new DownloadStartListener(this));
        webView.setOnScrollChangeListener(new ScrollChangeForwarder(this));
        // Runs last, once both clients and all listeners are attached, so whatever it starts on
        // the WebView already reaches them; it gets the address stored by newInstance.
        webViewClient.configureWebView(requireArguments().getString(ARG_URL), webView);
    }

    // BrowserEventListener.

    /** A resource the page asked for was refused (BrowserChromeClient.onPermissionRequest). */
    @Override
    public void onPermissionDenied(String resource) {
        listener.showMessage(getString(R.string.tab_permission_denied, resource));
    }

    /** A page started loading (BrowserWebViewClient.onPageStarted). */
    @Override
    public void onPageStarted() {
        // The progress bar appears and the host switches to LOADING until onPageFinished sets
        // SURFING.
        binding.progressBar.show();
        listener.setMode(PageMode.LOADING);
    }

    @Override
    public void onDownloadRequested(String url, String contentType, String fileName, long fileSize) {
        // DownloadManager runs the download outside the app, saves it in the public Downloads
        // folder under fileName, and keeps a notification visible while running and after
        // completion.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(contentType);
        request.setTitle(fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        ((DownloadManager) requireContext().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        listener.showMessage(getString(R.string.tab_download_started, fileName));
    }

    @Override
    public void setProgress(int progress) {
        binding.progressBar.setProgress(progress);
    }

    /** A page finished loading (BrowserWebViewClient.onPageFinished) at this address. */
    @Override
    public void onPageFinished(String url) {
        binding.progressBar.hide();
        listener.setMode(PageMode.SURFING);
        // After every finished page the host checks again whether this address is bookmarked.
        listener.updateBookmarkIcon(url);
    }

    /** JavaScript was blocked on an insecure page (BrowserWebViewClient.configureWebView). */
    @Override
    public void showNotice(String notice) {
        listener.showMessage(notice);
    }

    @Override
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Only one full-screen view at a time: a second request is refused at once by telling its
        // own callback that the view was hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        // The page's view takes the WebView's place: the full-screen container becomes visible and
        // the WebView's container leaves the layout (GONE).
        binding.fullscreenContainer.addView(view);
        binding.fullscreenContainer.setVisibility(View.VISIBLE);
        binding.webViewContainer.setVisibility(View.GONE);
        // In FULLSCREEN the host hides the bar and the FAB, and Back calls runSecondaryAction.
        listener.setMode(PageMode.FULLSCREEN);
    }

    @Override
    public void hideCustomView() {
        // Returns early when nothing is full screen, so Back or the FAB may call this more than
        // once.
        if (customView == null) {
            return;
        }
        binding.fullscreenContainer.removeView(customView);
        binding.fullscreenContainer.setVisibility(View.GONE);
        binding.webViewContainer.setVisibility(View.VISIBLE);
        // The field is cleared before the page is told, so the guard in showCustomView is open
        // again.
        customView = null;
        customViewCallback.onCustomViewHidden();
        listener.setMode(PageMode.SURFING);
    }

    @Override
    public void showFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // The chooser intent comes from the page's own parameters, and its result goes to
        // onFileChosen; setFileChooserResult later answers through the chrome client's
        // fileCallback, not through the filePathCallback argument.
        fileChooserLauncher.launch(fileChooserParams.createIntent());
    }

    private void onFileChosen(ActivityResult result) {
        // A cancelled or failed pick answers the page with null at once, without a dialog.
        if (result.getResultCode() != Activity.RESULT_OK) {
            setFileChooserResult(this, result.getResultCode(), null);
            return;
        }
        // A picked file needs confirming. Back and outside taps cannot close the dialog, so one of
        // its two buttons answers the page: kind 0 passes the result's code and data, and kind 1
        // passes the code with no data, so the page gets null, and reports the cancel to the host.
        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.tab_file_title)
                .setCancelable(false)
                .setPositiveButton(R.string.tab_file_attach, new FileChooserClickListener(0, this, result))
                .setNegativeButton(R.string.tab_file_cancel, new FileChooserClickListener(1, this, result))
                .show();
    }

    /** An item of a long-press menu: links and images open in a tab or are copied. */
    @Override
    public void onContextMenuItem(MenuItem item, WebViewTouchListener.HitTestData hitData) {
        // hitData comes from WebViewTouchListener: url for links, src for images. Copy address
        // keeps the part after the scheme, so tel:123 copies 123. Ids outside these five do
        // nothing.
        int id = item.getItemId();
        if (id == R.id.item_open_link) {
            listener.openUrl(hitData.url);
        } else if (id == R.id.item_open_image) {
            listener.openUrl(hitData.src);
        } else if (id == R.id.item_copy_link) {
            copyText(hitData.url);
        } else if (id == R.id.item_copy_image) {
            copyText(hitData.src);
        } else if (id == R.id.item_copy_address) {
            // tel: and mailto: links are copied as the number or address alone
            copyText(Uri.parse(hitData.url).getSchemeSpecificPart());
        }
    }

    private void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The text serves as both the clip's label and its content.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        listener.showMessage(getString(R.string.tab_copied));
    }

    /** Scrolling down the page hides the main screen's bars, scrolling up shows them. */
    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Only the direction counts: scrollY 120 after 100 hides the bars, 80 after 100 shows
        // them, and an unchanged scrollY, as in sideways scrolling, does nothing.
        if (scrollY > oldScrollY) {
            listener.hideSearch();
        } else if (scrollY < oldScrollY) {
            listener.showSearch();
        }
    }

    /** A link the WebView does not load (tel:, mailto:, market:...) goes to the app that handles it. */
    @Override
    public void openExternalLink(String url) {
        try {
            // CATEGORY_BROWSABLE limits the match to activities that accept links from a browser;
            // when none matches, startActivity throws and the host shows tab_no_app with the
            // address instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE));
        } catch (ActivityNotFoundException e) {
            listener.showMessage(getString(R.string.tab_no_app, url));
        }
    }

    // WebViewActions.

    @Override
    public boolean canGoBack() {
        // These WebViewActions methods act on webView, which exists only after onViewCreated; the
        // host reaches the shown tab through getCurrentTab.
        return webView.canGoBack();
    }

    @Override
    public void goBack() {
        webView.goBack();
    }

    @Override
    public boolean canGoForward() {
        return webView.canGoForward();
    }

    @Override
    public void goForward() {
        webView.goForward();
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    @Override
    public String getTitle() {
        return webView.getTitle();
    }

    @Override
    public Bitmap getFavicon() {
        return webView.getFavicon();
    }

    /** Forgets the tab's history, cache, form data and the app's cookies. */
    @Override
    public void clearHistory() {
        webView.clearHistory();
        // true also deletes the disk cache, not just the memory cache.
        webView.clearCache(true);
        webView.clearFormData();
        // CookieManager is one store for the whole app, so this clears cookies for every tab, not
        // only this one.
        CookieManager.getInstance().removeAllCookies(BooleanCallback.noOpCallback);
    }

    @Override
    public void pauseTimers() {
        // WebView.pauseTimers acts on every WebView in the process, so it pauses all tabs' timers,
        // and resumeTimers resumes them all.
        webView.pauseTimers();
    }

    @Override
    public void resumeTimers() {
        webView.resumeTimers();
    }

    @Override
    public void destroyWebView() {
        // The WebView leaves the view hierarchy before destroy, as WebView requires, and must not
        // be used afterwards.
        binding.webViewContainer.removeView(webView);
        webView.destroy();
    }

    @Override
    public void zoomIn() {
        webView.zoomIn();
    }

    /** Opens the find dialog; Done in its field runs findAllAsync (FindQueryListener). */
    @Override
    public void startFind() {
        // Built once: the field, its Done-key handler and the dialog's close and cancel listeners
        // are created on the first call only.
        if (findDialog == null) {
            AppCompatEditText searchField = new AppCompatEditText(requireContext());
            searchField.setSingleLine(true);
            searchField.setHint(R.string.tab_find_hint);
            searchField.setImeOptions(EditorInfo.IME_ACTION_DONE);
            searchField.setOnEditorActionListener(new FindQueryListener(this, searchField));
            findDialog = new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.tab_find_title)
                    .setView(searchField)
                    .setNegativeButton(R.string.tab_find_close, new DialogClickListener(this))
                    .setOnCancelListener(new DialogCancelListener(this))
                    .create();
        }
        findDialog.show();
    }

    /** The FAB in find mode: the next match of the query. */
    @Override
    public void runPrimaryAction() {
        // true searches forward, going on from the matches found by the dialog's search.
        webView.findNext(true);
    }

    /** The FAB in full screen mode: back to the page. */
    @Override
    public void runSecondaryAction() {
        // Leaves full screen by the same path the page uses, so the page's callback and the host's
        // mode are both updated.
        hideCustomView();
    }
}
