/*
 * Toggles a bookmark for the current tab's page once the bookmark list arrives. onChanged first
 * detaches every observer this activity holds on the LiveData, so it acts on one delivery only. It
 * then searches the list for the tab's URL. A match is deleted through the view model; otherwise a
 * new bookmark is inserted. In both cases the bookmark menu icon and a short message show the
 * outcome.
 */
package com.eltalia.browser.view.ui.main;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.binding.CoordinatorBinding;
import app.bookmark.dao.Bookmark;
import app.browser.tab.ui.WebViewActions;
import app.viewmodel.InsertBookmarkContinuation;
import app.viewmodel.MainViewModel;

import com.eltalia.browser.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public final class BookmarkObserver implements Observer {

    public final LiveData<List<Bookmark>> data;
    public final MainActivity activity;

    public BookmarkObserver(LiveData<List<Bookmark>> data, MainActivity activity) {
        this.data = data;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object object) {
        Bookmark bookmark;
        List<Bookmark> list = (List<Bookmark>) object;
        // Removed before any work, so later list emissions don't run the toggle again.
        data.removeObservers(activity);
        // A null list is treated like an empty one: nothing matches and a new bookmark is added.
        if (list != null) {
            MainActivity activity = this.activity;
            Iterator<Bookmark> iterator = list.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    bookmark = null;
                    break;
                }
                Bookmark candidate = iterator.next();
                String url = candidate.url;
                // Read again for every candidate. With no tab the compared URL is null, and
                // Kotlin's equals treats two nulls as equal, so a bookmark with a null url would
                // match. The comparison is case-sensitive because ignoreCase is false.
                WebViewActions tab = activity.getCurrentTab();
                // The first bookmark whose url equals the tab URL (StringsKt.equals) is the match.
                // Only that one is deleted, even if more would match.
                if (StringsKt.equals(url, tab == null ? null : tab.getUrl(), false)) {
                    bookmark = candidate;
                    break;
                }
            }
        } else {
            bookmark = null;
        }
        if (bookmark != null) {
            MainActivity mainActivity = this.activity;
            // Deleted by id before the binding is checked, so a missing binding still throws after
            // the delete.
            mainActivity.getViewModel().deleteBookmark(bookmark.id);
            CoordinatorBinding coordinatorBinding = this.activity.binding;
            if (coordinatorBinding != null) {
                // Outlined icon marks the page as not bookmarked; the insert branch below sets the
                // filled one.
                coordinatorBinding.bottomBar.getMenu().findItem(R.id.item_bookmark).setIcon(R.drawable.ic_bookmark_outlined);
                this.activity.showMessage("Удалено из закладок");
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        MainActivity mainActivity = this.activity;
        MainViewModel viewModel = mainActivity.getViewModel();
        // Timestamp in UTC: two-digit day, month, four-digit year, a literal T, time down to
        // milliseconds and a literal Z.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = formatter.format(Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.getDefault()).getTime());
        WebViewActions titleTab = this.activity.getCurrentTab();
        String title = titleTab == null ? null : titleTab.getTitle();
        WebViewActions urlTab = this.activity.getCurrentTab();
        // Id 0 is passed for the new row; title and URL are null when there is no current tab.
        Bookmark newBookmark = new Bookmark(0, date, title, urlTab != null ? urlTab.getUrl() : null);
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(newBookmark, "bookmark");
        InsertBookmarkContinuation.insertBookmark(viewModel, newBookmark);
        CoordinatorBinding coordinatorBinding = this.activity.binding;
        if (coordinatorBinding != null) {
            coordinatorBinding.bottomBar.getMenu().findItem(R.id.item_bookmark).setIcon(R.drawable.ic_bookmark_filled);
            this.activity.showMessage("Добавлено в закладки");
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
