/*
 * Opens the search bar dialog once bookmark data arrives from a LiveData query. On the first
 * change it stops the activity observing that LiveData and builds a SearchBarDialog from the
 * bottom sheet search layout. It then connects cancel, search and detach listeners that act on the
 * activity, fills the dialog with the bookmark list and the query text, and shows it.
 */
package app.ui.main.listeners;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.bookmark.dao.Bookmark;
import app.searchbar.SearchBarDialog;

import com.eltalia.browser.R;
import com.eltalia.browser.view.ui.main.MainActivity;

import java.util.List;

public final class BottomSheetObserver implements Observer<List<Bookmark>> {

    public final LiveData<List<Bookmark>> results;
    public final MainActivity activity;
    public final String query;

    public BottomSheetObserver(
            LiveData<List<Bookmark>> results,
            MainActivity activity,
            String query
    ) {
        this.results = results;
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onChanged(List<Bookmark> list) {
        // Removing every observer the activity owns on this LiveData makes the dialog open only
        // once; without it, each later bookmark change would open another dialog.
        results.removeObservers(activity);

        SearchBarDialog dialog = new SearchBarDialog(activity);
        View view = activity.getLayoutInflater()
                .inflate(R.layout.custom_bottom_sheet_search_bar, null);

        dialog.setContentView(view);

        // Cancel handler
        dialog.setOnCancelListener(new ModeCancelListener(activity));

        // Search listener
        SuggestionListener listener = new SuggestionListener(activity);
        dialog.setListener(listener);

        // Detach listener
        SearchHideListener hideListener = new SearchHideListener(activity);
        dialog.detachListener = hideListener;

        // Show data
        dialog.showBookmarks(list);
        dialog.setSearchText(query);
        dialog.show();
    }
}
