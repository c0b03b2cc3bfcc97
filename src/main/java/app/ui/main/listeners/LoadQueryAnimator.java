/*
 * An animation listener that runs when the fab's show animation ends: it opens the search bar
 * filled with the stored query, switches to the search input mode that matches the current mode,
 * and then unregisters itself.
 */
package app.ui.main.listeners;

import android.animation.Animator;

import app.ui.snackbar.mode.PageMode;

import com.eltalia.browser.view.ui.main.MainActivity;

public final class LoadQueryAnimator implements Animator.AnimatorListener {

    public final MainActivity activity;
    public final String query;

    public LoadQueryAnimator(MainActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        // Open the search bar with the query
        MainActivity.showSearchBar(activity, query);

        // Switch to the search mode matching the current mode
        activity.setMode(
                activity.currentMode == PageMode.SURFING
                        ? PageMode.SEARCH_INPUT_SURFING
                        : PageMode.SEARCH_INPUT
        );

        // Removing itself stops later show animations from reopening the search bar, so each
        // registration fires only once.
        activity.binding.fab.removeOnShowAnimationListener(this);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
