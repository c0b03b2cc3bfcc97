/*
 * Groups five LinearLayoutCompat rows of a button row layout in final fields, so code holding the
 * binding can reach each row directly without calling findViewById again.
 */
package app.binding;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonRowBinding {
    public final LinearLayoutCompat llItemDownloads;

    public final LinearLayoutCompat llItemSettings;

    public final LinearLayoutCompat llItemTabFind;

    public final LinearLayoutCompat llItemTabForward;

    public final LinearLayoutCompat llItemTabReload;

    /**
     * Assigns each reference exactly as passed, with no null check, so every view must already
     * have been found by the caller.
     */
    public ButtonRowBinding(ConstraintLayout root, LinearLayoutCompat llItemDownloads, LinearLayoutCompat llItemSettings, LinearLayoutCompat llItemTabFind,
                        LinearLayoutCompat llItemTabForward, LinearLayoutCompat llItemTabReload){
        this.llItemDownloads = llItemDownloads;
        this.llItemSettings = llItemSettings;
        this.llItemTabFind = llItemTabFind;
        this.llItemTabForward = llItemTabForward;
        this.llItemTabReload = llItemTabReload;
    }
}
