/*
 * Holds the coordinator root with its CustomBottomBar, MagicFab, an image view and a FrameLayout
 * container, each set once by the constructor and kept in a final field.
 */
package app.binding;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.eltalia.browser.view.custom.bottombar.CustomBottomBar;
import com.eltalia.browser.view.custom.fab.MagicFab;

public final class CoordinatorBinding {
    public final CoordinatorLayout root;

    public final CustomBottomBar bottomBar;

    public final MagicFab fab;

    public final AppCompatImageView icon;

    public final FrameLayout container;

    /**
     * Takes the views in layout order and assigns each to its field unchanged, with no null check.
     */
    public CoordinatorBinding(CoordinatorLayout root, CustomBottomBar bottomBar, MagicFab fab, AppCompatImageView icon, FrameLayout container){
        this.root = root;
        this.bottomBar = bottomBar;
        this.fab = fab;
        this.icon = icon;
        this.container = container;
    }
}
