/*
 * Carries out main menu choices on the main activity. Downloads opens the system downloads screen,
 * and settings starts the settings activity through the activity's launcher. Reload, forward and
 * find act on the current tab only when one exists.
 */
package app.ui.main.listeners;

import android.app.DownloadManager;
import android.content.Intent;

import app.browser.tab.ui.WebViewActions;
import app.searchbar.BrowserMenuSheet;
import app.ui.snackbar.mode.PageMode;

import com.eltalia.browser.view.ui.main.MainActivity;
import com.eltalia.browser.view.ui.settings.SettingsActivity;

public final class MainMenuActions implements BrowserMenuSheet.MenuListener {

    public final MainActivity activity;

    public MainMenuActions(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloads() {
        activity.startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
    }

    @Override
    public void onSettings() {
        Intent intent = new Intent(activity, SettingsActivity.class);
        boolean isSearching = true;
        // The extra is true only when at least one tab is open and the ad block preference is on.
        // With two tabs and the preference off it is false; with no tabs the preference is never
        // read, because || short-circuits.
        if (activity.getTabCount() <= 0 || !activity.getViewModel().preferences.getBoolean("pr_privacy_ad_block", false)) {
            isSearching = false;
        }
        intent.putExtra("EXTRA_IS_SEARCHING", isSearching);
        activity.settingsLauncher.launch(intent, null);
    }

    @Override
    public void onReload() {
        WebViewActions actions = activity.getCurrentTab();
        if (actions != null) {
            actions.reload();
        }
    }

    @Override
    public void onForward() {
        WebViewActions actions = activity.getCurrentTab();
        if (actions != null) {
            actions.goForward();
        }
    }

    @Override
    public void onFind() {
        WebViewActions actions = activity.getCurrentTab();
        if (actions != null) {
            actions.startFind();
        }
        // Find mode is set even when there is no current tab to search.
        activity.setMode(PageMode.FIND);
    }
}
