package app.bookmark.ui;

import android.view.View;

/**
 * Close icon handler: it fades the action row out at once instead of waiting for the delayed hide.
 */
public final class BookmarkActionClickListener implements View.OnClickListener {

	public final BookmarkAdapter.BookmarkViewHolder viewHolderInstance;

	public BookmarkActionClickListener(BookmarkAdapter.BookmarkViewHolder viewHolderInstance) {
		this.viewHolderInstance = viewHolderInstance;
	}

	@Override
	public final void onClick(View view) {
		viewHolderInstance.fadeOutActions();
	}
}
