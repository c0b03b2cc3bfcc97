/*
 * Handles clicks in a long-press popup menu. The item with id item_image_src_more opens a second
 * popup on the same invisible anchor view, whose choices go to SrcMenuItemListener; every other
 * item goes with the captured hit data to the BrowserEventListener. Either way a
 * PopupDismissListener is attached, so the temporary anchor view leaves the root layout once the
 * relevant menu closes.
 */
package app.browser.webview.menu;

import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.eltalia.browser.R;

import androidx.appcompat.widget.PopupMenu;

public final class ImageMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public final android.view.MotionEvent touchEvent;
    public final PopupMenu popupMenu;
    public final WebViewTouchListener.HitTestData hitData;
    public final WebViewTouchListener controller;
    public final View anchorView;

    public ImageMenuItemListener(WebViewTouchListener controller, View anchorView, MotionEvent touchEvent, PopupMenu popupMenu, WebViewTouchListener.HitTestData hitData) {
        this.controller = controller;
        this.anchorView = anchorView;
        this.touchEvent = touchEvent;
        this.popupMenu = popupMenu;
        this.hitData = hitData;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.item_image_src_more) {
            PopupMenu imageMenu = new PopupMenu(
                    controller.rootLayout.getContext(),
                    anchorView
            );
            imageMenu.getMenuInflater().inflate(R.menu.menu_popup_image, imageMenu.getMenu());

            imageMenu.setOnMenuItemClickListener(new SrcMenuItemListener(controller, hitData));

            // x stays null when no touch event was kept, and the check below then treats the touch
            // as x = 0, giving START.
            Float x = null;
            if (touchEvent != null){
                x = touchEvent.getX();
            }

            // Open the menu towards the side of the screen with more room
            int menuGravity;
            // With a 1080px-wide root the split is at 540: a touch at x = 300 gives START and a
            // touch at x = 800 gives END.
            if ((x != null? (int)(float) x : 0) < controller.rootLayout.getWidth() / 2)
                menuGravity = Gravity.START;
            else
                menuGravity = Gravity.END;

            imageMenu.setGravity(menuGravity);
            // Closing this second popup is what removes the shared anchor view.
            imageMenu.setOnDismissListener(new PopupDismissListener(0, controller, anchorView));
            imageMenu.show();
        }
        else {
            // The dismiss listener goes on the original popup after the click, so its closing
            // removes the anchor view.
            popupMenu.setOnDismissListener(new PopupDismissListener(1, controller, anchorView));
            controller.listener.onContextMenuItem(item, hitData);
        }
        // Returning true marks every item as consumed.
        return true;
    }
}
