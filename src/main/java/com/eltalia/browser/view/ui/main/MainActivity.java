package com.eltalia.browser.view.ui.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.CoordinatorBinding;
import app.bookmark.dao.Bookmark;
import app.browser.tab.ui.TabFragment;
import app.browser.tab.ui.WebViewActions;
import app.searchbar.ShareSheet;
import app.searchbar.TabSwitcherSheet;
import app.searchbar.TabUrlForwarder;
import app.ui.main.listeners.BottomSheetObserver;
import app.ui.main.listeners.DismissDialogListener;
import app.ui.main.listeners.FragmentSwitchListener;
import app.ui.main.listeners.MainMenuActions;
import app.ui.main.listeners.MainNavigator;
import app.ui.main.listeners.PageActionHandler;
import app.ui.main.listeners.VisibleFragmentClickListener;
import app.ui.snackbar.SnackbarCallback;
import app.ui.snackbar.SnackbarDismissListener;
import app.ui.snackbar.mode.PageMode;
import app.viewmodel.MainViewModel;

import com.eltalia.browser.R;
import com.eltalia.browser.view.custom.bottombar.CustomBottomBar;
import com.eltalia.browser.view.custom.fab.MagicFab;
import com.eltalia.browser.view.ui.scanner.ScannerActivity;
import com.google.android.material.snackbar.Snackbar;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The main screen: tabs are TabFragments in the container, found by tag; the bottom bar, its menu
 * and the FAB act on the current page mode.
 */
public final class MainActivity extends AppCompatActivity implements MainNavigator {

    // The settings key of the chosen search engine; its values are preference_search_engine_entry_values.
    public static final String SEARCH_ENGINE_KEY = "pr_search_engine";

    /**
     * Built by hand in onCreate from the inflated layout's views; null before that.
     */
    public CoordinatorBinding binding;
    /**
     * Mirrors the last setMode call; onBackPressed reads it to detect full screen.
     */
    public PageMode currentMode = PageMode.DEFAULT;

    // A first FAB tap in SURFING arms the double tap; ClearHintTask disarms it after 700 ms.
    public boolean doubleTapPending;
    public Runnable doubleTapRunnable;
    public Handler doubleTapHandler;

    /**
     * A Kotlin Lazy: the MainViewModel is looked up through the providers on the first
     * getViewModel call, and the same instance is returned afterwards.
     */
    public final Lazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MainViewModel.class),
            new MainStoreProvider(this), new MainFactoryProvider(this));

    /**
     * All three launchers are field initializers, because registerForActivityResult must be called
     * while the activity is being set up.
     */
    public final ActivityResultLauncher<Intent> settingsLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ScanResultCallback(1, this));
    public final ActivityResultLauncher<Intent> scannerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ScanResultCallback(0, this));
    public final ActivityResultLauncher<String> cameraPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
                // A refused camera permission does nothing; a granted one opens the scanner just
                // as when it was already held.
                if (granted) {
                    openScanner();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, since setContentView attaches it.
        View view = getLayoutInflater().inflate(R.layout.activity_main, null);
        binding = new CoordinatorBinding((CoordinatorLayout) view, (CustomBottomBar) view.findViewById(R.id.bottom_bar),
                (MagicFab) view.findViewById(R.id.magic_fab), (AppCompatImageView) view.findViewById(R.id.iv_home_logo),
                (FrameLayout) view.findViewById(R.id.fl_tabs));
        setContentView(view);

        binding.bottomBar.setNavigationOnClickListener(new ToolbarClickListener(0, this));
        binding.fab.setOnClickListener(new ToolbarClickListener(1, this));
        // Bar menu items go to onBarItemClick.
        binding.bottomBar.setOnMenuItemClickListener(this::onBarItemClick);

        // A link handed to the app is opened at once.
        Uri data = getIntent().getData();
        if (data != null) {
            // true skips submitText's confirmation dialog, so a link the app was launched with
            // opens at once in a new tab.
            submitText(data.toString(), true);
        }
    }

    private boolean onBarItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.item_bookmark) {
            // Each tap adds a new BookmarkObserver, which is handed the LiveData itself as well as
            // the list.
            LiveData<List<Bookmark>> bookmarks = getViewModel().getBookmarks();
            bookmarks.observe(this, new BookmarkObserver(bookmarks, this));
        } else if (id == R.id.item_tabs) {
            showTabSwitcher();
        } else if (id == R.id.item_share) {
            ShareSheet sheet = new ShareSheet(this);
            sheet.setContentView(getLayoutInflater().inflate(R.layout.custom_bottom_sheet_share, null));
            sheet.listener = new PageActionHandler(this);
            sheet.show();
        } else if (id == R.id.item_scanner) {
            // The scanner needs the camera: with the permission held it opens now, otherwise the
            // request launcher asks and opens it on a grant.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openScanner();
            } else {
                cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
            }
        } else {
            // false tells the toolbar this item was not handled here.
            return false;
        }
        return true;
    }

    private void openScanner() {
        scannerLauncher.launch(new Intent(this, ScannerActivity.class));
    }

    private void showTabSwitcher() {
        TabSwitcherSheet sheet = new TabSwitcherSheet(this);
        sheet.setContentView(getLayoutInflater().inflate(R.layout.custom_bottom_sheet_tabs, null));
        sheet.listener = new FragmentSwitchListener(this, sheet);
        // The adapter gets a copy of the fragment list taken when the sheet opens, so later tab
        // changes do not alter the list it holds.
        sheet.adapter = new TabSwitcherSheet.TabAdapter(new ArrayList<>(getSupportFragmentManager().getFragments()),
                new TabUrlForwarder(sheet));
        sheet.binding.list.setLayoutManager(new LinearLayoutManager(this));
        sheet.binding.list.setAdapter(sheet.adapter);
        sheet.touchHelper.attachToRecyclerView(sheet.binding.list);
        sheet.show();
    }

    public final MainViewModel getViewModel() {
        return (MainViewModel) viewModel.getValue();
    }

    /**
     * Opens the search sheet over the bookmarks, with the query as its text.
     */
    public static void showSearchBar(MainActivity activity, String query) {
        LiveData<List<Bookmark>> bookmarks = activity.getViewModel().getBookmarks();
        bookmarks.observe(activity, new BottomSheetObserver(bookmarks, activity, query));
    }

    public final Fragment getVisibleFragment() {
        // The first fragment that is not hidden is taken; null means that no tab exists or all are
        // hidden, which is the home screen.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    public final WebViewActions getCurrentTab() {
        Fragment fragment = getVisibleFragment();
        // Also null when the shown fragment does not implement WebViewActions.
        return fragment instanceof WebViewActions ? (WebViewActions) fragment : null;
    }

    public final int getTabCount() {
        // Counts every fragment the manager holds, hidden tabs included.
        return getSupportFragmentManager().getFragments().size();
    }

    /**
     * Opens a link in a new tab. Text that is not a web address is searched with the chosen engine.
     */
    public final void openLink(String link) {
        String text = link == null ? "" : link.trim();
        String url = text;
        if (!text.contains("://") && !Patterns.WEB_URL.matcher(text).matches()) {
            String[] engines = getResources().getStringArray(R.array.preference_search_engine_entry_values);
            // The stored engine prefix, or the first entry of
            // preference_search_engine_entry_values when none is stored.
            String engine = getViewModel().preferences.getString(SEARCH_ENGINE_KEY, engines[0]);
            try {
                url = engine + URLEncoder.encode(text, "utf-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        } else if (!text.contains("://")) {
            url = "https://" + text;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment visible = getVisibleFragment();
        if (visible != null) {
            // The current tab is hidden, not removed, so it keeps its page and history behind the
            // new one.
            transaction.hide(visible);
        }
        // Each tab gets a fresh UUID tag, which closeTab looks up; commitNow applies at once, so
        // getVisibleFragment sees the new tab right after.
        transaction.add(R.id.fl_tabs, TabFragment.newInstance(url), UUID.randomUUID().toString()).commitNow();
    }

    /**
     * Offers scanned or shared text: a web address to open, other text to search. With
     * openDirectly the text is opened without asking.
     */
    public final void submitText(String text, boolean openDirectly) {
        if (openDirectly) {
            openLink(text);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(text)
                .setNegativeButton("Отмена", DismissDialogListener.instance);
        // The raw, untrimmed text is tested against WEB_URL to pick the dialog: a match offers to
        // open or edit it, anything else to search for it or edit it.
        if (Patterns.WEB_URL.matcher(text).matches()) {
            builder.setTitle("Открыть ссылку?")
                    .setPositiveButton("Открыть", new UrlDialogListener(1, this, text))
                    .setNeutralButton("Изменить", new UrlDialogListener(0, this, text));
        } else {
            builder.setTitle("Найти этот текст?")
                    .setPositiveButton("Найти", new SearchDialogListener(1, this, text))
                    .setNeutralButton("Изменить", new SearchDialogListener(0, this, text));
        }
        builder.show();
    }

    public final void closeTab(String tag) {
        FragmentManager manager = getSupportFragmentManager();
        // A null or unknown tag removes nothing, but the checks below still run.
        Fragment fragment = tag == null ? null : manager.findFragmentByTag(tag);
        if (fragment != null) {
            manager.beginTransaction().remove(fragment).commitNow();
        }
        List<Fragment> tabs = manager.getFragments();
        // With no tab left the screen returns to DEFAULT; when tabs remain but none is shown, the
        // last one in the manager's list is shown.
        if (tabs.isEmpty()) {
            setMode(PageMode.DEFAULT);
        } else if (getVisibleFragment() == null) {
            manager.beginTransaction().show(tabs.get(tabs.size() - 1)).commitNow();
        }
    }

    /**
     * Home is the screen without a page: the open tabs stay behind it.
     */
    public final void openHomePage() {
        // The shown tab is hidden, not removed, so it stays in the switcher's list and in
        // getTabCount.
        Fragment visible = getVisibleFragment();
        if (visible != null) {
            getSupportFragmentManager().beginTransaction().hide(visible).commitNow();
        }
        setMode(PageMode.DEFAULT);
    }

    /**
     * The second FAB tap in SURFING clears everything: every tab is closed.
     */
    public final void onDoubleTap() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // All fragments are removed in one transaction, applied at once by commitNow before
        // DEFAULT is set.
        for (Fragment fragment : manager.getFragments()) {
            transaction.remove(fragment);
        }
        transaction.commitNow();
        setMode(PageMode.DEFAULT);
    }

    /**
     * Hides the FAB at once, so that the next show animates and its show listener runs.
     */
    public final void beforeFabTransition() {
        binding.fab.setVisibility(View.INVISIBLE);
        binding.fab.shown = false;
    }

    @Override
    public void onBackPressed() {
        // Back is tried in order: leave full screen, then go back in the tab's history, and only
        // then ask whether to exit.
        WebViewActions tab = getCurrentTab();
        if (tab != null && currentMode == PageMode.FULLSCREEN) {
            tab.runSecondaryAction();
        } else if (tab != null && tab.canGoBack()) {
            tab.goBack();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setMessage("Выйти из браузера?")
                    .setPositiveButton("Выйти", new FinishDialogListener(true, this))
                    .setNegativeButton("Отмена", new FinishDialogListener(false, this));
            // The close-tab button is offered only while a tab is shown.
            if (tab != null) {
                builder.setNeutralButton("Закрыть вкладку", new VisibleFragmentClickListener(this));
            }
            builder.show();
        }
    }

    @Override
    public void openUrl(String url) {
        // A link from a tab opens in a new tab, not in the calling one.
        openLink(url);
    }

    @Override
    public void openSettings() {
        new MainMenuActions(this).onSettings();
    }

    @Override
    public void showMessage(String message) {
        // Anchored to the FAB, so the snackbar appears above it instead of under it.
        Snackbar snackbar = Snackbar.make(binding.root, message, Snackbar.LENGTH_SHORT);
        snackbar.setAnchorView(binding.fab);
        snackbar.addCallback(new SnackbarCallback());
        snackbar.getView().setOnClickListener(new SnackbarDismissListener(snackbar));
        snackbar.show();
    }

    /**
     * Keeps the FAB and the bar in step with the mode: full screen hides both, every other mode
     * shows the bar and lets the FAB show where its mode allows.
     */
    @Override
    public void setMode(PageMode mode) {
        // The FAB gets the new mode before hideIfAllowed or showIfAllowed runs, so they see it.
        currentMode = mode;
        binding.fab.mode = mode;
        // Hiding goes FAB first, then bar; showing goes bar first, then FAB, the same order as
        // hideSearch and showSearch.
        if (mode == PageMode.FULLSCREEN) {
            binding.fab.hideIfAllowed();
            binding.bottomBar.performHide();
        } else {
            binding.bottomBar.performShow();
            binding.fab.showIfAllowed();
        }
    }

    /**
     * The bookmark icon follows whether the shown page is bookmarked.
     */
    @Override
    public void updateBookmarkIcon(String url) {
        LiveData<List<Bookmark>> bookmarks = getViewModel().getBookmarks();
        bookmarks.observe(this, new Observer<List<Bookmark>>() {
            @Override
            public void onChanged(List<Bookmark> list) {
                // The observer removes itself on its first list, so each call reads the bookmarks
                // once and observers do not pile up over page loads.
                bookmarks.removeObserver(this);
                boolean saved = false;
                for (Bookmark bookmark : list) {
                    // Exact string match: an address that differs only by a trailing slash or its
                    // scheme counts as not bookmarked.
                    saved |= bookmark.url != null && bookmark.url.equals(url);
                }
                binding.bottomBar.getMenu().findItem(R.id.item_bookmark)
                        .setIcon(saved ? R.drawable.ic_bookmark_filled : R.drawable.ic_bookmark_outlined);
            }
        });
    }

    @Override
    public void setSearchQuery(String query) {
        // A search query opens in a new tab through openLink, not in the current one.
        openLink(query);
    }

    @Override
    public void hideSearch() {
        binding.fab.hideIfAllowed();
        binding.bottomBar.performHide();
    }

    @Override
    public void showSearch() {
        binding.bottomBar.performShow();
        binding.fab.showIfAllowed();
    }
}
