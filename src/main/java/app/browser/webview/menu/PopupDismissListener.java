/*
 * Removes a popup's temporary anchor view from the WebViewTouchListener's root layout when the
 * popup closes. kind only selects a branch, and its two known values, 0 and 1, do the same
 * removal.
 */
package app.browser.webview.menu;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

public final class PopupDismissListener implements PopupMenu.OnDismissListener {
    public final Object controller;
    public final Object anchorView;
    public final int kind;

    public PopupDismissListener(int kind, Object controller, Object anchorView) {
        this.kind = kind;
        this.controller = controller;
        this.anchorView = anchorView;
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        switch(kind) {
            case 0:
                ((WebViewTouchListener) controller).rootLayout.removeView((View) anchorView);
                break;
            case 1:
                ((WebViewTouchListener) controller).rootLayout.removeView((View) anchorView);
                break;
            default:
                // Any other kind ends here with a NullPointerException, which throwing null
                // produces.
                throw null;
        }
    }
}
