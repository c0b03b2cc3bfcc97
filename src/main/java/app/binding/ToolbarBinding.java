/*
 * Holds the coordinator root, the AppBarLayout, a FrameLayout container and the Toolbar of a
 * collapsing toolbar layout in final fields that the constructor assigns once.
 */
package app.binding;

import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ToolbarBinding {
    public final CoordinatorLayout root;

    public final AppBarLayout appBar;

    public final FrameLayout container;

    public final Toolbar toolbar;

    /**
     * There are no null checks, so each view must be located before construction.
     */
    public ToolbarBinding(CoordinatorLayout root, AppBarLayout appBar, CollapsingToolbarLayout appBarContent, FrameLayout container, Toolbar toolbar){
        this.root = root;
        this.appBar = appBar;
        this.container = container;
        this.toolbar = toolbar;
    }
}
