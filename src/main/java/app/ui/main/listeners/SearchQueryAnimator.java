/*
 * An animation listener that runs after the fab's show animation ends: it opens the search bar
 * with the stored query, chooses the search input mode from the current mode, and unregisters
 * itself so it fires once.
 */
package app.ui.main.listeners;

import android.animation.Animator;

import app.ui.snackbar.mode.PageMode;

import com.eltalia.browser.view.ui.main.MainActivity;

public final class SearchQueryAnimator implements Animator.AnimatorListener {

    public final MainActivity activity;
    public final String query;

    public SearchQueryAnimator(MainActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    /**
     * A null query is passed as an empty string. In surfing mode the new mode is search input
     * while surfing; in any other mode it is plain search input.
     */
    @Override
    public void onAnimationEnd(Animator animation) {

        // Open the search bar with the query
        MainActivity.showSearchBar(activity, query == null ? "" : query);

        // Switch to the search mode matching the current mode
        activity.setMode(
                activity.currentMode == PageMode.SURFING
                        ? PageMode.SEARCH_INPUT_SURFING
                        : PageMode.SEARCH_INPUT
        );

        activity.binding.fab.removeOnShowAnimationListener(this);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
