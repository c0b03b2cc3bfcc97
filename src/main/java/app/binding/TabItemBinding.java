/*
 * Holds the views of one tab list row, a ConstraintLayout root, two image views and three text
 * views, in final fields that the constructor sets once.
 */
package app.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class TabItemBinding {
    public final ConstraintLayout root;

    public final AppCompatImageView ivItemTabHttpsIcon;

    public final AppCompatImageView ivItemTabIcon;

    public final AppCompatTextView tvItemTabLabelAdBlock;

    public final AppCompatTextView tvItemTabTitle;

    public final AppCompatTextView tvItemTabUrl;

    /**
     * Assigns each reference as given, with no null check. Every view must already have been
     * located by the caller, because a null here only shows up later, when that field is used.
     */
    public TabItemBinding(ConstraintLayout root, AppCompatImageView ivItemTabHttpsIcon, AppCompatImageView ivItemTabIcon,
                          LinearLayoutCompat row, AppCompatTextView tvItemTabLabelAdBlock, AppCompatTextView tvItemTabTitle, AppCompatTextView tvItemTabUrl){
        this.root = root;
        this.ivItemTabHttpsIcon = ivItemTabHttpsIcon;
        this.ivItemTabIcon = ivItemTabIcon;
        this.tvItemTabLabelAdBlock = tvItemTabLabelAdBlock;
        this.tvItemTabTitle = tvItemTabTitle;
        this.tvItemTabUrl = tvItemTabUrl;
    }

}
