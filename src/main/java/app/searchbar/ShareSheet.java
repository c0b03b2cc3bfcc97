/*
 * Share bottom sheet with a QR image and three rows: copy, send and open in another app.
 * setContentView checks that all four views exist and keeps them in an ActionBarBinding. It
 * attaches a ShareClickListener to each row, whose index selects the ShareAction. Taps go through
 * dispatchAction, which reports the action and then closes the sheet.
 */
package app.searchbar;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ActionBarBinding;

import com.eltalia.browser.R;

import kotlin.jvm.internal.Intrinsics;

public final class ShareSheet extends BottomSheetBase {

    /**
     * Null until setContentView has found all four views.
     */
    public ActionBarBinding binding;
    public ShareActionListener listener;

    public ShareSheet(Context context) {
        super(context);
    }

    /**
     * The listener is called before dismiss, the reverse order of the menu and tab sheets. With no
     * listener, the tap only closes the sheet.
     */
    public static final void dispatchAction(ShareSheet shareSheet, ShareAction shareAction) {
        ShareActionListener shareActionListener = shareSheet.listener;
        if (shareActionListener != null) {
            shareActionListener.onShareAction(shareAction);
        }
        shareSheet.dismiss();
    }

    @Override
    public void setContentView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");

        super.setContentView(view);

        // id is updated before each lookup, so the exception at the end names the first missing
        // view. The QR image must exist here but gets no click handler.
        int id = R.id.iv_bottom_sheet_share_qr;
        AppCompatImageView ivBottomSheetShareQr = (AppCompatImageView) view.findViewById(R.id.iv_bottom_sheet_share_qr);
        if (ivBottomSheetShareQr != null) {
            id = R.id.ll_item_copy;
            LinearLayoutCompat llItemCopy = (LinearLayoutCompat) view.findViewById(R.id.ll_item_copy);
            if (llItemCopy != null) {
                id = R.id.ll_item_open_in_associative_app;
                LinearLayoutCompat llItemOpenInAssociativeApp = (LinearLayoutCompat) view.findViewById(R.id.ll_item_open_in_associative_app);
                if (llItemOpenInAssociativeApp != null) {
                    id = R.id.ll_item_send;
                    LinearLayoutCompat llItemSend = (LinearLayoutCompat) view.findViewById(R.id.ll_item_send);
                    if (llItemSend != null) {
                        // The root must be a ConstraintLayout, or the cast throws
                        // ClassCastException.
                        ActionBarBinding bind = new ActionBarBinding((ConstraintLayout) view, ivBottomSheetShareQr,
                                llItemCopy, llItemOpenInAssociativeApp, llItemSend);
                        Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");

                        this.binding = bind;

                        // Indices 0, 1 and 2 map to COPY_URL, SHARE and OPEN in
                        // ShareClickListener.
                        bind.llItemCopy.setOnClickListener(
                                new ShareClickListener(0, this));

                        // binding was just assigned, so this check passes in this call.
                        ActionBarBinding bindingForSend = this.binding;
                        if (bindingForSend == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        bindingForSend.llItemSend.setOnClickListener(
                                new ShareClickListener(1, this));

                        ActionBarBinding bindingForOpen = this.binding;
                        if (bindingForOpen == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        bindingForOpen.llItemOpenInAssociativeApp.setOnClickListener(
                                new ShareClickListener(2, this));
                        return;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public interface ShareActionListener {
        void onShareAction(ShareAction shareAction);
    }

    /**
     * ShareClickListener refers to these constants by name, not by ordinal.
     */
    public enum ShareAction {
        COPY_URL,
        SHARE,
        OPEN;

        ShareAction() {
        }
    }
}
