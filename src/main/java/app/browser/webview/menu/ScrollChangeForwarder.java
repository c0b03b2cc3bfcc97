/*
 * Passes every scroll change of the view it is attached to straight to the BrowserEventListener,
 * arguments unchanged, so the UI sees both the current and the previous scroll offsets.
 */
package app.browser.webview.menu;

import android.view.View;

import app.browser.tab.ui.BrowserEventListener;

public final class ScrollChangeForwarder implements View.OnScrollChangeListener {

    public BrowserEventListener listener;

    public ScrollChangeForwarder(BrowserEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        listener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
    }
}
