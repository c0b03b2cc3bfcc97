package app.binding;

import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the search input, its horizontal scroll view, the clear and paste icons, and the bookmark and engine lists.
 * The root argument is not kept.
 */
public final class SearchBarBinding {

    public final AppCompatEditText input;

    public final HorizontalScrollView scroll;

    public final AppCompatImageView ivSearchBarClear;

    public final AppCompatImageView ivSearchBarPaste;

    public final RecyclerView rvSearchBarBookmarkList;

    public final RecyclerView rvSearchBarEnginesList;

    public SearchBarBinding(ConstraintLayout root, AppCompatEditText input, HorizontalScrollView scroll, AppCompatImageView ivSearchBarClear,
                            AppCompatImageView ivSearchBarPaste, RecyclerView rvSearchBarBookmarkList, RecyclerView rvSearchBarEnginesList){
        this.input = input;
        this.scroll = scroll;
        this.ivSearchBarClear = ivSearchBarClear;
        this.ivSearchBarPaste = ivSearchBarPaste;
        this.rvSearchBarBookmarkList = rvSearchBarBookmarkList;
        this.rvSearchBarEnginesList = rvSearchBarEnginesList;
    }
}
