/*
 * Builds and shows the context popup for a long press once the WebView answers a focus-node
 * request. It runs on the message posted back by requestFocusNodeHref, reads the current hit-test
 * type to pick a menu resource and, for supported types, places a one-pixel-wide invisible anchor
 * view at the touch point inside the root layout. The message's src, url and title are copied into
 * a HitTestData. ImageMenuItemListener then gets the popup, the anchor and that data, so later
 * clicks and dismissals can act on them.
 */
package app.browser.webview.menu;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.eltalia.browser.R;

import androidx.appcompat.widget.PopupMenu;

public final class LongPressHandler implements Handler.Callback {

    public final MotionEvent touchEvent;
    public final WebViewTouchListener controller;

    public LongPressHandler(WebViewTouchListener controller, MotionEvent touchEvent) {
        this.controller = controller;
        this.touchEvent = touchEvent;
    }

    @Override
    public boolean handleMessage(Message message) {
        WebViewTouchListener controller = this.controller;
        MotionEvent touchEvent = this.touchEvent;
        WebView.HitTestResult hitTestResult = controller.webView.getHitTestResult();
        Integer menuRes;
        // Each supported hit type has its own menu; any other type, for example EDIT_TEXT_TYPE or
        // UNKNOWN_TYPE, leaves menuRes null and no popup is shown.
        switch (hitTestResult.getType()) {
            case WebView.HitTestResult.PHONE_TYPE:
                menuRes = R.menu.menu_popup_phone;
                break;
            case WebView.HitTestResult.EMAIL_TYPE:
                menuRes = R.menu.menu_popup_email;
                break;
            case WebView.HitTestResult.IMAGE_TYPE:
                menuRes = R.menu.menu_popup_image;
                break;
            case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                menuRes = R.menu.menu_popup_link;
                break;
            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                menuRes = R.menu.menu_popup_image_src;
                break;
            default:
                menuRes = null;
                break;
        }
        if (menuRes != null) {

            // Invisible 1px view at the touch point that anchors the popup menu
            View anchorView = new View(controller.rootLayout.getContext());
            // Without a stored touch event the anchor falls back to the root's top-left corner.
            anchorView.setX(touchEvent != null ? touchEvent.getX() : 0f);
            anchorView.setY(touchEvent != null ? touchEvent.getY() : 0f);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A touch in the upper half keeps the anchor 1px tall; in the lower half it spans the
            // whole root height, so in a 2000px-tall root a touch at y = 1500 gives height 2000.
            if ((touchEvent != null ? (int)(float) touchEvent.getY() : 0) < controller.rootLayout.getHeight() / 2)
                layoutParams.height = 1;
            else
                layoutParams.height = controller.rootLayout.getHeight();

            layoutParams.width = 1;
            anchorView.setLayoutParams(layoutParams);

            // The anchor is attached before the popup is shown so the popup has an on-screen view
            // to position against; PopupDismissListener removes it again.
            controller.rootLayout.addView(anchorView);

            WebViewTouchListener.HitTestData hitData = new WebViewTouchListener.HitTestData();
            // requestFocusNodeHref fills the Bundle keys src, url and title; a missing key becomes
            // the text "null" through String.valueOf.
            hitData.src = String.valueOf(message.getData().get("src"));
            hitData.url = String.valueOf(message.getData().get("url"));
            hitData.title = String.valueOf(message.getData().get("title"));

            PopupMenu popupMenu = new PopupMenu(
                    controller.rootLayout.getContext(),
                    anchorView
            );
            popupMenu.getMenuInflater().inflate(menuRes, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new ImageMenuItemListener(
                    controller,
                    anchorView,
                    touchEvent,
                    popupMenu,
                    hitData
            ));

            Float x = null;
            if (touchEvent != null){
                x = touchEvent.getX();
            }
            int menuGravity;
            // Same side choice as in ImageMenuItemListener: an x below half the root width gives
            // START, otherwise END.
            if ((x != null ? (int)(float) x : 0) < controller.rootLayout.getWidth() / 2)
                menuGravity = Gravity.START;
            else
                menuGravity = Gravity.END;
            popupMenu.setGravity(menuGravity);

            popupMenu.show();
        }
        message.getData();
        // The message counts as handled whether or not a menu was shown.
        return true;
    }
}
