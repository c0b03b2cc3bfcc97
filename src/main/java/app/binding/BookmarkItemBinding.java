/*
 * Holds the views of one bookmark list row: the CardView root, three icons, the action row and the
 * title, in final fields. BookmarkAdapter.onCreateViewHolder builds it only after finding every
 * child, and onBindViewHolder then attaches listeners to these fields.
 */
package app.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

public final class BookmarkItemBinding {

    public final CardView root;

    public final AppCompatImageView closeIcon;

    public final AppCompatImageView copyIcon;

    public final AppCompatImageView deleteIcon;

    /**
     * This is the row that BookmarkLongClickListener makes visible and that the fade-out code sets
     * to GONE.
     */
    public final LinearLayoutCompat actions;

    public final AppCompatTextView title;

    public BookmarkItemBinding(CardView root, AppCompatImageView closeIcon, AppCompatImageView copyIcon, AppCompatImageView deleteIcon, LinearLayoutCompat actions, AppCompatTextView title) {
        this.root = root;
        this.closeIcon = closeIcon;
        this.copyIcon = copyIcon;
        this.deleteIcon = deleteIcon;
        this.actions = actions;
        this.title = title;
    }


}
