/*
 * Restores the main screen when the search bar dialog detaches, unless the activity is in
 * fullscreen mode, in which case nothing changes.
 */
package app.ui.main.listeners;

import app.searchbar.SearchBarDialog;
import app.ui.snackbar.mode.PageMode;

import com.eltalia.browser.view.ui.main.MainActivity;

public final class SearchHideListener implements SearchBarDialog.DetachListener {
    public final MainActivity activity;

    public SearchHideListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        PageMode defaultMode = PageMode.DEFAULT;
        PageMode mode = activity.currentMode;

        if (mode != PageMode.FULLSCREEN) {
            // Search input and default modes go back to default. Any other mode that is not
            // fullscreen, such as search input while surfing or find, goes back to surfing. After
            // that the fab is hidden if allowed and the bottom bar is shown.
            activity.setMode(
                    (mode == PageMode.SEARCH_INPUT || mode == defaultMode)
                            ? defaultMode
                            : PageMode.SURFING
            );

            activity.binding.fab.hideIfAllowed();

            {
                activity.binding.bottomBar.performShow();
            }
        }
    }
}
