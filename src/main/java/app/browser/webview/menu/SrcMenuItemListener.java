package app.browser.webview.menu;

import android.view.MenuItem;

import h.b.h.l0;

/**
 * Sends every item of the image-source menu, with the long-press hit data, to the browser
 * listener.
 */
public final class SrcMenuItemListener implements l0.b_2 {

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
