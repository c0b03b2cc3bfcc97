package app.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds one icon and three rows. The ConstraintLayout root is taken but not stored.
 */
public final class ActionBarBinding {

    public final AppCompatImageView icon;

    public final LinearLayoutCompat row1;

    public final LinearLayoutCompat row2;

    public final LinearLayoutCompat row3;

    // The rows under the names of their views, which the sheet reads.
    public final LinearLayoutCompat llItemCopy;

    public final LinearLayoutCompat llItemOpenInAssociativeApp;

    public final LinearLayoutCompat llItemSend;

    public ActionBarBinding(ConstraintLayout root, AppCompatImageView icon, LinearLayoutCompat row1,
                            LinearLayoutCompat row2, LinearLayoutCompat row3){
        this.icon = icon;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.llItemCopy = row1;
        this.llItemOpenInAssociativeApp = row2;
        this.llItemSend = row3;
    }

}
