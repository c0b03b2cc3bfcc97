/*
 * Passes search bar dialog events to the main activity: a submitted address becomes the activity's
 * search query, and a removed bookmark is deleted through the view model by its id.
 */
package app.ui.main.listeners;

import app.searchbar.SearchBarDialog;

import com.eltalia.browser.view.ui.main.MainActivity;

public final class SuggestionListener implements SearchBarDialog.SearchListener {

    public final MainActivity activity;

    public SuggestionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUrlSubmitted(String url) {
        activity.setSearchQuery(url);
    }

    @Override
    public void onBookmarkRemoved(int id) {
        activity.getViewModel().deleteBookmark(id);
    }
}
