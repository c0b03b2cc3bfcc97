/*
 * Activity-result callback whose kind picks the source: 0 handles a QR scan, 1 a link returned
 * from settings. Kind 0 trims the scanned text and submits it, or shows a notice when nothing is
 * left. Kind 1 trims the link and opens it. Any other kind throws a NullPointerException.
 */
package com.eltalia.browser.view.ui.main;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;

import kotlin.text.StringsKt;

public final class ScanResultCallback implements ActivityResultCallback {

    public final int kind;
    public final Object activity;

    public ScanResultCallback(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object object) {
        switch (this.kind) {
            case 0:
                Intent intent = ((ActivityResult) object).getData();
                // With no data intent nothing happens: no submit and no notice.
                if (intent != null) {
                    String scanned = intent.getStringExtra("EXTRA_SCANNER");
                    String text = scanned == null ? null : StringsKt.trim(scanned).toString();
                    MainActivity mainActivity = (MainActivity) this.activity;
                    // Trimming first makes whitespace-only text count as empty: "  abc " is
                    // submitted as "abc", while "   " leads to the notice.
                    if (!(text == null || text.length() == 0)) {
                        mainActivity.submitText(text, false);
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                                        builder.setMessage("Отсканированный QR-код не содержит информации");
                    // Not cancelable, and the positive button has no listener, so the dialog
                    // closes only through that button, which dismisses it by default.
                    builder.setCancelable(false);
                    builder.setPositiveButton("Понятно", null);
                    builder.show();
                    return;
                }
                return;
            case 1:
                Intent linkIntent = ((ActivityResult) object).getData();
                if (linkIntent != null) {
                    String link = linkIntent.getStringExtra("EXTRA_SETTINGS_LINK");
                    // A missing extra is ignored, but a present one is opened even if it trims to
                    // an empty string.
                    if (link != null) {
                        ((MainActivity) this.activity).openLink(StringsKt.trim(link).toString());
                        return;
                    }
                    return;
                }
                return;
            default:
                // throw null raises a NullPointerException for any kind other than 0 or 1.
                throw null;
        }
    }
}
