/*
 * A WebView value callback that, in mode 0 or 1, casts the received value to Boolean and returns;
 * two shared instances cover those two modes.
 */
package app.browser.tab.ui;

import android.webkit.ValueCallback;

public final class BooleanCallback implements ValueCallback {
    public final int mode;

    public static final BooleanCallback logCallback = new BooleanCallback(1);
    public static final BooleanCallback noOpCallback = new BooleanCallback(0);

    public BooleanCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onReceiveValue(Object value) {
        if (mode != 0) {
            if (mode != 1) {
                // Any mode other than 0 or 1 throws NullPointerException.
                throw null;
            }
            // A non-null value that is not a Boolean fails this cast with ClassCastException.
            Boolean result = (Boolean) value;
            return;
        }
        Boolean result = (Boolean) value;
    }
}
