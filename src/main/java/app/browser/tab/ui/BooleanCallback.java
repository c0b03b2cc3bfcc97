package app.browser.tab.ui;

import android.webkit.ValueCallback;

public final class BooleanCallback implements ValueCallback {
    public final int mode;

    public static final BooleanCallback logCallback = new BooleanCallback(1);
    public static final BooleanCallback noOpCallback = new BooleanCallback(0);

    public BooleanCallback(int i) {
        this.mode = i;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        int i = this.mode;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            Boolean bool = (Boolean) obj;
            return;
        }
        Boolean bool2 = (Boolean) obj;
    }
}
