/*
 * Handles clicks in the second image popup opened by ImageMenuItemListener, passing the chosen
 * item and the hit data captured at the long press to the BrowserEventListener and always
 * consuming the click.
 */
package app.browser.webview.menu;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

public final class SrcMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public final WebViewTouchListener controller;
    public final WebViewTouchListener.HitTestData hitData;

    public SrcMenuItemListener(WebViewTouchListener controller, WebViewTouchListener.HitTestData hitData) {
        this.controller = controller;
        this.hitData = hitData;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        controller.listener.onContextMenuItem(item, hitData);
        return true;
    }
}
