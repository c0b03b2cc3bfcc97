/*
 * Base bottom-sheet dialog for the menu, share and tab sheets. The constructor makes the sheet
 * open fully expanded, and setContentView caps the sheet's width in landscape. Subclasses call
 * super.setContentView before they bind their own views, so this width change runs first.
 */
package app.searchbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ui.snackbar.ViewUtils;

import com.eltalia.browser.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

public class BottomSheetBase extends BottomSheetDialog {

    public BottomSheetBase(Context context) {
        super(context);

        Intrinsics.checkNotNullParameter(context, "context");

        // With the collapsed state skipped, dragging the expanded sheet down hides it instead of
        // leaving it half open.
        getBehavior().setSkipCollapsed(true);
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void setContentView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");

        super.setContentView(view);

        // In landscape the sheet is limited to the screen height in width.
        if (ViewUtils.getDisplayMetrics(getContext()).widthPixels >
                ViewUtils.getDisplayMetrics(getContext()).heightPixels) {
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.design_bottom_sheet);

            ViewGroup.LayoutParams layoutParams;
            if (frameLayout == null) {
                layoutParams = null;
            } else {
                layoutParams = frameLayout.getLayoutParams();
            }

            // Example: on a 2400 by 1080 pixel screen the sheet's width becomes 1080 pixels. When
            // the container or its layout params are missing, nothing changes.
            if (layoutParams != null) {
                layoutParams.width = ViewUtils.getDisplayMetrics(getContext()).heightPixels;
            }
        }
    }
}
