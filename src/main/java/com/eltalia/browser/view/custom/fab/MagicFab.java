/*
 * Floating action button that tracks a shown flag and lets its page mode veto showing or hiding.
 * showIfAllowed and hideIfAllowed return early when the flag already matches, so repeated calls
 * don't run the animation again. forceShow skips the mode check.
 */
package com.eltalia.browser.view.custom.fab;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;

import app.ui.snackbar.mode.PageMode;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class MagicFab extends FloatingActionButton {
    /**
     * Updated by the three methods below; a direct show() or hide() call leaves it unchanged.
     */
    public boolean shown;
    public PageMode mode;

    public MagicFab(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mode = PageMode.DEFAULT;
        Resources resources = context.getResources();
        // Converts 2 dp to pixels for this screen; at a density of 2.0 the elevation is 4 px.
        setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, resources != null ? resources.getDisplayMetrics() : null));
    }

    /**
     * Shows regardless of mode or of the shown flag. Use it where showIfAllowed() would refuse.
     */
    public final void forceShow() {
        show();
        shown = true;
    }

    public void showIfAllowed() {
        if (shown) return;
        int ordinal = mode.ordinal();
        // Ordinals 4, 5 and 7 block showing.
        if (ordinal != 4 && ordinal != 5 && ordinal != 7) {
            show();
            shown = true;
        }
    }

    public void hideIfAllowed() {
        if (!shown) return;
        int ordinal = mode.ordinal();
        // Ordinals 1, 2 and 6 block hiding, so in those modes the FAB stays up once shown.
        if (ordinal != 1 && ordinal != 2 && ordinal != 6) {
            hide();
            shown = false;
        }
    }
}
