package app.binding;

import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the search input, its horizontal scroll view, the left and right icons, and the two lists.
 * The root argument is not kept.
 */
public final class SearchBarBinding {

    public final AppCompatEditText input;

    public final HorizontalScrollView scroll;

    public final AppCompatImageView iconLeft;

    public final AppCompatImageView iconRight;

    public final RecyclerView listTop;

    public final RecyclerView listBottom;

    // The engines list under the name of its view.
    public final RecyclerView rvSearchBarEnginesList;

    public SearchBarBinding(ConstraintLayout root, AppCompatEditText input, HorizontalScrollView scroll, AppCompatImageView iconLeft,
                            AppCompatImageView iconRight, RecyclerView listTop, RecyclerView listBottom){
        this.input = input;
        this.scroll = scroll;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.listTop = listTop;
        this.listBottom = listBottom;
        this.rvSearchBarEnginesList = listBottom;
    }
}
