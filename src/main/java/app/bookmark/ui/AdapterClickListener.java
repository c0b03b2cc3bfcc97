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

/**
 * Field roles depend on kind: for 1 and 2, holder is the view holder and adapter the
 * BookmarkAdapter; for 0 the two are swapped.
 */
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
        int i = this.kind;
        Object obj = null;
        String str = null;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    throw null;
                }
                // Remove the bookmark and notify the adapter
                Intrinsics.stringPlus("adapterPosition ", ((BookmarkAdapter.BookmarkViewHolder) this.holder).getAdapterPosition());
                // The fade is stopped and its update listener cleared before removal, so no
                // animation callback runs on the row being removed.
                ViewPropertyAnimator viewPropertyAnimator = ((BookmarkAdapter.BookmarkViewHolder) this.holder).fadeAnimator;
                if (viewPropertyAnimator != null) {
                    viewPropertyAnimator.cancel();
                }
                ViewPropertyAnimator viewPropertyAnimator2 = ((BookmarkAdapter.BookmarkViewHolder) this.holder).fadeAnimator;
                if (viewPropertyAnimator2 != null) {
                    viewPropertyAnimator2.setUpdateListener(null);
                }
                BookmarkAdapter bookmarkAdapter = (BookmarkAdapter) this.adapter;
                SearchBarDialog.BookmarkActionListener bookmarkActionListener = bookmarkAdapter.listener;
                List<Bookmark> list2 = bookmarkAdapter.bookmarks;
                // onRemove gets the bookmark before it leaves the list; with no list it receives
                // null.
                bookmarkActionListener.onRemove(list2 == null ? null : (Bookmark) list2.get(((BookmarkAdapter.BookmarkViewHolder) this.holder).getAdapterPosition()));
                BookmarkAdapter bookmarkAdapter2 = (BookmarkAdapter) this.adapter;
                List<Bookmark> list3 = bookmarkAdapter2.bookmarks;
                // Only an ArrayList is pruned; any other list type is left unchanged, while the
                // call below still runs.
                if (list3 instanceof ArrayList) {
                    obj = list3;
                }
                List list4 = (ArrayList) obj;
                if (list4 != null) {
                    list4.removeIf(new BookmarkMatcher(bookmarkAdapter2, (BookmarkAdapter.BookmarkViewHolder) this.holder));
                }
                ((BookmarkAdapter) this.adapter).notifyItemRangeRemoved(((BookmarkAdapter.BookmarkViewHolder) this.holder).getAdapterPosition(), 1);
                return;
            }
            // Copy the bookmark's URL to the clipboard
            ((BookmarkAdapter.BookmarkViewHolder) this.holder).fadeOutActions();
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "it.context");
            List<Bookmark> list = ((BookmarkAdapter) this.adapter).bookmarks;
            if (list != null) {
                Bookmark bookmark = list.get(((BookmarkAdapter.BookmarkViewHolder) this.holder).getAdapterPosition());
                if (bookmark != null) {
                    str = bookmark.url;
                }
            }
            // A missing list or bookmark leaves the clip text null; with no clipboard service
            // nothing is copied.
            Intrinsics.checkNotNullParameter(context, "context");
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText("", str));
            }
            return;
        }
        // Here holder is the adapter and adapter is the view holder; a missing list passes null to
        // onSelect.
        BookmarkAdapter bookmarkAdapter3 = (BookmarkAdapter) this.holder;
        SearchBarDialog.BookmarkActionListener bookmarkActionListener2 = bookmarkAdapter3.listener;
        List<Bookmark> list5 = bookmarkAdapter3.bookmarks;
        bookmarkActionListener2.onSelect(list5 == null ? null : (Bookmark) list5.get(((BookmarkAdapter.BookmarkViewHolder) this.adapter).getAdapterPosition()));
    }
}
