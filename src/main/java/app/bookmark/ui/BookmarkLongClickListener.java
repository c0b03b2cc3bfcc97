package app.bookmark.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import kotlin.jvm.internal.Intrinsics;

public final class BookmarkLongClickListener implements View.OnLongClickListener {
	public final BookmarkAdapter.BookmarkViewHolder holder;

	public BookmarkLongClickListener(BookmarkAdapter.BookmarkViewHolder holder) {
		this.holder = holder;
	}

	// Shows the action row and fades it out again after a delay
	@Override
	public final boolean onLongClick(View view) {
		// This must come first. The fade-out listener stays on the view's animator and would set
		// the row GONE when this fade-in ends.
		holder.binding.actions.animate().setUpdateListener(null);
		LinearLayoutCompat actions = holder.binding.actions;
		Intrinsics.checkNotNullExpressionValue(actions, "binding.llItemBookmarkActions");
		// The row is made VISIBLE first, then faded from its current alpha to 1.
		actions.setVisibility(View.VISIBLE);
		actions.animate().setDuration(200).alpha(1f);
		// Auto-hide runs 1900 ms later on the main thread, well after the 200 ms fade-in.
		new Handler(Looper.getMainLooper()).postDelayed(new HideActionsRunnable(holder), 1900L);
		// Returning true consumes the long press.
		return true;
	}

}
