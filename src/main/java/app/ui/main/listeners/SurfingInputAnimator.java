/*
 * An animation listener that runs when the fab's show animation ends: it opens the search bar with
 * no query and always sets search input while surfing, whatever the current mode.
 */
package app.ui.main.listeners;

import android.animation.Animator;

import app.ui.snackbar.mode.PageMode;

import com.eltalia.browser.view.ui.main.MainActivity;

public final class SurfingInputAnimator implements Animator.AnimatorListener {

    public final MainActivity activity;

    public SurfingInputAnimator(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        MainActivity.showSearchBar(activity, null);

        activity.setMode(PageMode.SEARCH_INPUT_SURFING);

        // Unregistering here keeps each registration to a single run.
        activity.binding.fab.removeOnShowAnimationListener(this);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
