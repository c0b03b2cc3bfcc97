/*
 * Menu bottom sheet with five rows: downloads, settings, find, forward and reload. setContentView
 * checks that each row exists, stores the rows in a ButtonRowBinding and gives each a
 * MenuClickListener with its own index. A tap then dismisses the sheet and calls the matching
 * MenuListener method. The listener field is public and is read at tap time, so it can be set
 * before or after the content view.
 */
package app.searchbar;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ButtonRowBinding;

import com.eltalia.browser.R;

import kotlin.jvm.internal.Intrinsics;

public final class BrowserMenuSheet extends BottomSheetBase {

    /**
     * Null until setContentView has found all five rows.
     */
    public ButtonRowBinding binding;
    /**
     * May stay null; a row tap then only dismisses the sheet.
     */
    public MenuListener listener;

    public BrowserMenuSheet(Context context) {
        super(context);
    }

    @Override
    public void setContentView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");

        super.setContentView(view);

        // id is advanced before each lookup. When the chain breaks, it still holds the id of the
        // first missing row, and the exception at the end names that row.
        int id = R.id.ll_item_downloads;
        LinearLayoutCompat llItemDownloads = (LinearLayoutCompat) view.findViewById(R.id.ll_item_downloads);
        if (llItemDownloads != null) {
            id = R.id.ll_item_settings;
            LinearLayoutCompat llItemSettings = (LinearLayoutCompat) view.findViewById(R.id.ll_item_settings);
            if (llItemSettings != null) {
                id = R.id.ll_item_tab_find;
                LinearLayoutCompat llItemTabFind = (LinearLayoutCompat) view.findViewById(R.id.ll_item_tab_find);
                if (llItemTabFind != null) {
                    id = R.id.ll_item_tab_forward;
                    LinearLayoutCompat llItemTabForward = (LinearLayoutCompat) view.findViewById(R.id.ll_item_tab_forward);
                    if (llItemTabForward != null) {
                        id = R.id.ll_item_tab_reload;
                        LinearLayoutCompat llItemTabReload = (LinearLayoutCompat) view.findViewById(R.id.ll_item_tab_reload);
                        if (llItemTabReload != null) {
                            // The root view is cast to ConstraintLayout, so a layout with any
                            // other root fails with ClassCastException.
                            ButtonRowBinding bind = new ButtonRowBinding((ConstraintLayout) view, llItemDownloads,
                                    llItemSettings, llItemTabFind, llItemTabForward, llItemTabReload);
                            Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");

                            this.binding = bind;

                            // Indices 0 to 4 map to downloads, settings, find, forward and reload
                            // in MenuClickListener. Changing an index here changes which
                            // MenuListener method a row calls.
                            bind.llItemDownloads.setOnClickListener(
                                    new MenuClickListener(0, this));

                            // binding was assigned just above in this call, so these null checks
                            // pass and every row gets its listener.
                            ButtonRowBinding bindingForSettings = this.binding;
                            if (bindingForSettings == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            bindingForSettings.llItemSettings.setOnClickListener(
                                    new MenuClickListener(1, this));

                            ButtonRowBinding bindingForFind = this.binding;
                            if (bindingForFind == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            bindingForFind.llItemTabFind.setOnClickListener(
                                    new MenuClickListener(2, this));

                            ButtonRowBinding bindingForForward = this.binding;
                            if (bindingForForward == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            bindingForForward.llItemTabForward.setOnClickListener(
                                    new MenuClickListener(3, this));

                            ButtonRowBinding bindingForReload = this.binding;
                            if (bindingForReload == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            bindingForReload.llItemTabReload.setOnClickListener(
                                    new MenuClickListener(4, this));
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Each of these methods is called only after MenuClickListener has dismissed the sheet.
     */
    public interface MenuListener {
        void onSettings();

        void onFind();

        void onDownloads();

        void onReload();

        void onForward();
    }
}
