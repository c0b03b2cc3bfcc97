package com.eltalia.browser.view.custom.bottombar;

import android.content.Context;
import android.util.AttributeSet;

import com.eltalia.browser.R;
import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Bottom app bar that remembers which menu resource it shows, so setting the same menu again does
 * nothing.
 */
public final class CustomBottomBar extends BottomAppBar {
    public int menuRes;

    public CustomBottomBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.menuRes = R.menu.menu_bar_default;
    }

    /**
     * Calls replaceMenu only when the resource changes. Because menuRes starts as R.menu.menu_bar_default,
     * passing that value before any other menu has been set is a no-op.
     */
    public final void setMenu(int menu) {
        if (menuRes != menu) {
            menuRes = menu;
            replaceMenu(menu);
        }
    }

    /**
     * Flips between FAB alignment modes 0 (centre) and 1 (end). Any other current value is treated
     * as not 0 and becomes 0.
     */
    public final void toggleFabAlignment() {
        setFabAlignmentMode(getFabAlignmentMode() == FAB_ALIGNMENT_MODE_CENTER ? FAB_ALIGNMENT_MODE_END : FAB_ALIGNMENT_MODE_CENTER);
    }
}
