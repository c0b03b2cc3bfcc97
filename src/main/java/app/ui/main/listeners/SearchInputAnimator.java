/*
 * An animation listener that runs when the fab's show animation ends: it opens the search bar with
 * no query, sets search input mode, and unregisters itself so later show animations do not reopen
 * the bar.
 */
package app.ui.main.listeners;

import android.animation.Animator;

import app.ui.snackbar.mode.PageMode;

import com.eltalia.browser.view.ui.main.MainActivity;

public final class SearchInputAnimator implements Animator.AnimatorListener {
    public final MainActivity activity;

    public SearchInputAnimator(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        MainActivity.showSearchBar(this.activity, null);
        this.activity.setMode(PageMode.SEARCH_INPUT);
        this.activity.binding.fab.removeOnShowAnimationListener(this);
    }
}
