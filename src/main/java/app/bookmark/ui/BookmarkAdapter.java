/*
 * Shows bookmarks in a RecyclerView, one card per bookmark with a title and an action row of
 * close, copy and delete icons. onCreateViewHolder inflates the row layout, finds every child and
 * wraps them in a BookmarkItemBinding. onBindViewHolder sets the title and attaches fresh
 * listeners. A long press shows the action row through BookmarkLongClickListener, and
 * fadeOutActions or HideActionsRunnable hides it again. All of them drive the action view's single
 * ViewPropertyAnimator, so each clears that animator's update listener before starting its own
 * animation.
 */
package app.bookmark.ui;

import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.BookmarkItemBinding;
import app.bookmark.dao.Bookmark;
import app.searchbar.SearchBarDialog;

import com.eltalia.browser.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;


public final class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder> {
	/**
	 * Checked non-null at construction by Intrinsics.checkNotNullParameter, which throws
	 * NullPointerException on null.
	 */
	public SearchBarDialog.BookmarkActionListener listener;
	/**
	 * May be null; getItemCount then reports 0.
	 */
	public List<Bookmark> bookmarks;

	public BookmarkAdapter(List<Bookmark> bookmarks, SearchBarDialog.BookmarkActionListener listener) {
		Intrinsics.checkNotNullParameter(listener, "listener");
		this.bookmarks = bookmarks;
		this.listener = listener;
	}

	@Override
	public final BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Intrinsics.checkNotNullParameter(parent, "parent");
		// Inflated with attachToRoot false so RecyclerView attaches the view itself; the layout
		// root must be a CardView for the cast below.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_item_bookmark, parent, false);
		// id always holds the view being looked up. If a lookup returns null, the error below
		// names that view; a missing delete icon, for example, puts its resource name in the
		// message.
		int id = R.id.iv_item_bookmark_action_close;
		AppCompatImageView closeIcon = view.findViewById(R.id.iv_item_bookmark_action_close);
		if (closeIcon != null) {
			id = R.id.iv_item_bookmark_action_copy;
			AppCompatImageView copyIcon = view.findViewById(R.id.iv_item_bookmark_action_copy);
			if (copyIcon != null) {
				id = R.id.iv_item_bookmark_action_delete;
				AppCompatImageView deleteIcon = view.findViewById(R.id.iv_item_bookmark_action_delete);
				if (deleteIcon != null) {
					id = R.id.ll_item_bookmark_actions;
					LinearLayoutCompat actions = view.findViewById(R.id.ll_item_bookmark_actions);
					if (actions != null) {
						id = R.id.tv_item_bookmark_title;
						AppCompatTextView title = view.findViewById(R.id.tv_item_bookmark_title);
						if (title != null) {
							// Built only when all five children were found.
							BookmarkItemBinding binding = new BookmarkItemBinding((CardView) view, closeIcon, copyIcon,
									deleteIcon, actions, title);
							return new BookmarkViewHolder(binding);
						}
					}
				}
			}
		}
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@Override
	public void onBindViewHolder(BookmarkViewHolder viewHolder, int position) {
		Intrinsics.checkNotNullParameter(viewHolder, "holder");
		// Resets the action row on every bind by starting a fade to alpha 0 that ends with GONE.
		// This keeps a reused holder from showing actions that were left open for another
		// bookmark.
		viewHolder.fadeOutActions();
		// Indexes by getAdapterPosition, not the position argument. A null list leaves bookmark
		// null, and the title is then set to null text.
		Bookmark bookmark = bookmarks == null ? null : bookmarks.get(viewHolder.getAdapterPosition());
		viewHolder.binding.title.setText(bookmark == null ? null : bookmark.name);
		// Listeners are recreated on each bind so they capture this holder. The root, copy and
		// delete views each get an AdapterClickListener with a distinct first argument (0, 1, 2),
		// while the close icon only fades the actions.
		viewHolder.binding.root.setOnClickListener(new AdapterClickListener(0, this, viewHolder));
		viewHolder.binding.root.setOnLongClickListener(new BookmarkLongClickListener(viewHolder));
		viewHolder.binding.closeIcon.setOnClickListener(new BookmarkActionClickListener(viewHolder));
		viewHolder.binding.copyIcon.setOnClickListener(new AdapterClickListener(1, viewHolder, this));
		viewHolder.binding.deleteIcon.setOnClickListener(new AdapterClickListener(2, viewHolder, this));
	}

	@Override
	public int getItemCount() {
		return bookmarks == null ? 0 : bookmarks.size();
	}

	/**
	 * Declared as an inner (non-static) class, so each holder also keeps a reference to its
	 * adapter.
	 */
	public final class BookmarkViewHolder extends RecyclerView.ViewHolder {
		/**
		 * The last fade started by fadeOutActions, kept so the next call can detach its update
		 * listener before starting another.
		 */
		public ViewPropertyAnimator fadeAnimator;
		public final BookmarkItemBinding binding;

		public BookmarkViewHolder(BookmarkItemBinding binding) {
			super(binding.root);
			Intrinsics.checkNotNullParameter(binding, "binding");
			this.binding = binding;
		}

		/**
		 * Fades the action row to alpha 0 over 200 ms and sets it GONE when the fade completes.
		 * Stale update listeners are cleared first; otherwise an older fade's listener, left on
		 * the shared animator, could hide the row at the end of a later fade-in.
		 */
		public final void fadeOutActions() {
			ViewPropertyAnimator previousAnimator = fadeAnimator;
			if (previousAnimator != null) {
				previousAnimator.setUpdateListener(null);
			}
			LinearLayoutCompat actions = binding.actions;
			// View.animate() returns the view's one ViewPropertyAnimator, whose update listener
			// stays set across animations, so it is cleared before reuse.
			actions.animate().setUpdateListener(null);
			// The returned animator is stored so later calls, and this listener itself, can detach
			// the update listener.
			fadeAnimator = binding.actions.animate().setDuration(200L).alpha(0f).setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animator) {
					// Hide the action row once the fade-out has finished
					if (Intrinsics.areEqual(animator == null ? null : animator.getAnimatedValue(), 1f)) {
						// The animated value runs from 0 to 1 as the fraction of the fade, so 1f
						// marks its end, when alpha has reached 0.
						LinearLayoutCompat actionsLayout = binding.actions;
						Intrinsics.checkNotNullExpressionValue(actionsLayout, "binding.llItemBookmarkActions");
						// GONE, not INVISIBLE, so the hidden row takes no space.
						actionsLayout.setVisibility(View.GONE);
						// Detaching here stops later animations on this view, such as the long
						// press's fade-in, from triggering GONE again.
						animator.removeUpdateListener(this);
						animator.removeAllListeners();
						// Also clears the listener on the shared ViewPropertyAnimator, because the
						// next animation started through animate() would otherwise reuse it.
						ViewPropertyAnimator currentAnimator = fadeAnimator;
						if (currentAnimator != null) {
							currentAnimator.setUpdateListener(null);
						}
					}
				}
			});
		}
	}
}
