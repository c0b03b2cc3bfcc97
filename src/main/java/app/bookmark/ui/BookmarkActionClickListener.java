/*
 * Click handler for a bookmark row's close icon: it calls the holder's fadeOutActions, which fades
 * the action row out and then hides it.
 */
package app.bookmark.ui;

import android.view.View;

public final class BookmarkActionClickListener implements View.OnClickListener {

	public final BookmarkAdapter.BookmarkViewHolder holder;

	public BookmarkActionClickListener(BookmarkAdapter.BookmarkViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		holder.fadeOutActions();
	}
}
