/*
 * Groups the views of an action bar layout, an image view and three LinearLayoutCompat rows, in
 * final fields, so code holding the binding can reach each one directly.
 */
package app.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ActionBarBinding {

    public final AppCompatImageView icon;

    public final LinearLayoutCompat llItemCopy;

    public final LinearLayoutCompat llItemOpenInAssociativeApp;

    public final LinearLayoutCompat llItemSend;

    /**
     * Copies each reference as given with no null check, so the caller must pass views it has
     * already found.
     */
    public ActionBarBinding(ConstraintLayout root, AppCompatImageView icon, LinearLayoutCompat llItemCopy,
                            LinearLayoutCompat llItemOpenInAssociativeApp, LinearLayoutCompat llItemSend){
        this.icon = icon;
        this.llItemCopy = llItemCopy;
        this.llItemOpenInAssociativeApp = llItemOpenInAssociativeApp;
        this.llItemSend = llItemSend;
    }

}
