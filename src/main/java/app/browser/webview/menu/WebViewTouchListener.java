/*
 * Turns touches on a WebView into long-press context menus. Each touch goes to a gesture detector,
 * and only a long press acts: it creates a LongPressHandler for that event and asks the WebView to
 * post its focused node's link data back as a message. The fields listener, rootLayout and webView
 * are shared with LongPressHandler, ImageMenuItemListener, SrcMenuItemListener and
 * PopupDismissListener, which read them to place menus and report choices.
 */
package app.browser.webview.menu;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.browser.tab.ui.BrowserEventListener;

import androidx.core.view.GestureDetectorCompat;

public final class WebViewTouchListener implements View.OnTouchListener {

    public BrowserEventListener listener;
    public FrameLayout rootLayout;
    public WebView webView;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning the detector's result leaves any touch it does not claim to the WebView's own
        // handling.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Holder for the image source, title and link URL of a long-pressed element, filled from the
     * focus-node message.
     */
    public static final class HitTestData {
        public String src;
        public String title;
        public String url;
    }

    public WebViewTouchListener(WebView webView, FrameLayout root, BrowserEventListener listener) {
        this.webView = webView;
        this.rootLayout = root;
        this.listener = listener;

        gestureDetector = new GestureDetectorCompat(webView.getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event){
                // Returning false here does not stop long-press detection, which the detector
                // schedules on the down event before calling onDown.
                return false;
            }

            // Asks the WebView for the touched node; the reply is handled by LongPressHandler
            @Override
            public void onLongPress(MotionEvent e) {
                WebViewTouchListener webViewTouchListener = WebViewTouchListener.this;
                LongPressHandler longPressHandler = new LongPressHandler(webViewTouchListener, e);
                // A Handler needs a Looper on the calling thread; without one the long press is
                // ignored.
                if (Looper.myLooper() != null) {
                    Handler handler = new Handler(Looper.myLooper(), longPressHandler);
                    Message msg = handler.obtainMessage();
                    // The WebView fills the message's data with url, title and src and sends it to
                    // this handler, which runs LongPressHandler.handleMessage on the same looper.
                    webViewTouchListener.webView.requestFocusNodeHref(msg);
                }
            }

            @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) { return false; }
            @Override public void  onShowPress(MotionEvent e) {}
            @Override public boolean onSingleTapUp(MotionEvent event) { return false;}
            @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) { return false; }
        });
    }

    /**
     * Set in the constructor from the WebView's context, so onTouch always has a detector.
     */
    public final GestureDetectorCompat gestureDetector;
}
