/*
 * A delayed task that BookmarkLongClickListener posts 1900 ms after a long press. It fades the
 * bookmark row's action bar to alpha 0 over 200 ms and sets it GONE once the fade completes. It
 * uses the view's shared ViewPropertyAnimator, the same one fadeOutActions drives.
 */
package app.bookmark.ui;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import kotlin.jvm.internal.Intrinsics;

public final class HideActionsRunnable implements Runnable{
	public final BookmarkAdapter.BookmarkViewHolder holder;

	public HideActionsRunnable(BookmarkAdapter.BookmarkViewHolder holder) {
		this.holder = holder;
	}

	// Fades the action row out and hides it when the animation completes
	@Override
	public final void run() {
		LinearLayoutCompat actions = holder.binding.actions;
		actions.animate().setDuration(200L).alpha(0f).setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				// An animated value of 1f is the end fraction of the fade. After hiding the row,
				// the listener is cleared from the shared animator so that later animations, such
				// as a new fade-in, don't set the row to GONE.
				if (Intrinsics.areEqual(valueAnimator.getAnimatedValue(), 1f)) {
					LinearLayoutCompat actionsRow = holder.binding.actions;
					Intrinsics.checkNotNullExpressionValue(actionsRow, "binding.llItemBookmarkActions");
					actionsRow.setVisibility(View.GONE);
					holder.binding.actions.animate().setUpdateListener(null);
				}
			}
		});


	}

}
