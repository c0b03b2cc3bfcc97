/*
 * Handles three click actions on a bookmark list row, chosen by kind: 0 selects a bookmark, 1
 * copies its URL and 2 removes it. Each action reads the BookmarkAdapter's bookmarks list and
 * indexes it with the view holder's adapter position. It then reports to the adapter's listener or
 * writes to the system clipboard. For kind 0 the holder field carries the BookmarkAdapter and the
 * adapter field carries the view holder; kinds 1 and 2 use them the other way round.
 */
package app.bookmark.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewPropertyAnimator;

import app.bookmark.dao.Bookmark;
import app.searchbar.SearchBarDialog;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class AdapterClickListener implements View.OnClickListener {
    public final int kind;
    public final Object holder;
    public final Object adapter;

    public AdapterClickListener(int kind, Object holder, Object adapter) {
        this.kind = kind;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object prunable = null;
        String url = null;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    // Any kind other than 0, 1 or 2 ends here with a NullPointerException from
                    // throw null.
                    throw null;
                }
                // Remove the bookmark and notify the adapter
                // The fade is stopped and its update listener cleared before removal, so no
                // animation callback runs on the row being removed.
                ViewPropertyAnimator fadeAnimator = ((BookmarkAdapter.BookmarkViewHolder) this.holder).fadeAnimator;
                if (fadeAnimator != null) {
                    fadeAnimator.cancel();
                }
                ViewPropertyAnimator cancelledAnimator = ((BookmarkAdapter.BookmarkViewHolder) this.holder).fadeAnimator;
                if (cancelledAnimator != null) {
                    cancelledAnimator.setUpdateListener(null);
                }
                BookmarkAdapter bookmarkAdapter = (BookmarkAdapter) this.adapter;
                SearchBarDialog.BookmarkActionListener bookmarkActionListener = bookmarkAdapter.listener;
                List<Bookmark> bookmarks = bookmarkAdapter.bookmarks;
                // The listener is told before the list changes, so the position still indexes the
                // bookmark being removed; with a null list it receives null.
                bookmarkActionListener.onRemove(bookmarks == null ? null : bookmarks.get(((BookmarkAdapter.BookmarkViewHolder) this.holder).getAdapterPosition()));
                List<Bookmark> latestBookmarks = bookmarkAdapter.bookmarks;
                // Only an ArrayList is pruned in place; any other List type keeps its items,
                // though the adapter is still notified below.
                if (latestBookmarks instanceof ArrayList) {
                    prunable = latestBookmarks;
                }
                List prunableList = (ArrayList) prunable;
                if (prunableList != null) {
                    prunableList.removeIf(new BookmarkMatcher(bookmarkAdapter, (BookmarkAdapter.BookmarkViewHolder) this.holder));
                }
                ((BookmarkAdapter) this.adapter).notifyItemRangeRemoved(((BookmarkAdapter.BookmarkViewHolder) this.holder).getAdapterPosition(), 1);
                return;
            }
            // Copy the bookmark's URL to the clipboard
            ((BookmarkAdapter.BookmarkViewHolder) this.holder).fadeOutActions();
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "it.context");
            List<Bookmark> bookmarks = ((BookmarkAdapter) this.adapter).bookmarks;
            if (bookmarks != null) {
                Bookmark bookmark = bookmarks.get(((BookmarkAdapter.BookmarkViewHolder) this.holder).getAdapterPosition());
                if (bookmark != null) {
                    // url stays null when the list or the entry is null, and that null is still
                    // placed on the clipboard.
                    url = bookmark.url;
                }
            }
            Intrinsics.checkNotNullParameter(context, "context");
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Without a clipboard service nothing is copied and no error is raised.
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText("", url));
            }
            return;
        }
        BookmarkAdapter bookmarkAdapter = (BookmarkAdapter) this.holder;
        SearchBarDialog.BookmarkActionListener bookmarkActionListener = bookmarkAdapter.listener;
        List<Bookmark> bookmarks = bookmarkAdapter.bookmarks;
        // A null list sends null to onSelect instead of a bookmark.
        bookmarkActionListener.onSelect(bookmarks == null ? null : bookmarks.get(((BookmarkAdapter.BookmarkViewHolder) this.adapter).getAdapterPosition()));
    }
}
