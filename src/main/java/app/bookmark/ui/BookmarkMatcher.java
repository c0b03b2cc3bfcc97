/*
 * A predicate that matches a bookmark whose id equals the id of the bookmark at the holder's
 * current adapter position. It reads the adapter's list and position on every test rather than
 * capturing them. A null list or a null entry makes every test return false. For example, if the
 * holder's row holds id 7, only bookmarks with id 7 pass.
 */
package app.bookmark.ui;

import app.bookmark.dao.Bookmark;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.function.Predicate;

public final class BookmarkMatcher implements Predicate<Bookmark> {
	public final BookmarkAdapter.BookmarkViewHolder holder;
	public final BookmarkAdapter adapter;

	public BookmarkMatcher(BookmarkAdapter adapter, BookmarkAdapter.BookmarkViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public boolean test(Bookmark bookmark) {
		Intrinsics.checkNotNullParameter(bookmark, "it");
		int bookmarkId = bookmark.id;
		final boolean[] answer = {false};
		final List<Bookmark> bookmarks = adapter.bookmarks;

		if (bookmarks != null) {
			// Read at test time, so the position reflects any moves made since the holder was
			// bound.
			final int position = holder.getAdapterPosition();
			final Bookmark referenceBookmark = bookmarks.get(position);

			if (referenceBookmark != null) {
				int referenceBookmarkId = referenceBookmark.id;
				if (bookmarkId == referenceBookmarkId) {
					answer[0] = true;
				}
			}

		}
		return answer[0];
	}
}
