package app.binding;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds five button rows. The ConstraintLayout root is taken but not kept, so it cannot be reached
 * through this binding.
 */
public final class ButtonRowBinding {
    public final LinearLayoutCompat row1;

    public final LinearLayoutCompat row2;

    public final LinearLayoutCompat row3;

    public final LinearLayoutCompat row4;

    public final LinearLayoutCompat row5;

    // The rows under the names of their views, which the menu sheet and the toolbar read.
    public final LinearLayoutCompat llItemDownloads;

    public final LinearLayoutCompat llItemSettings;

    public final LinearLayoutCompat llItemTabFind;

    public final LinearLayoutCompat llItemTabForward;

    public final LinearLayoutCompat llItemTabReload;

    public ButtonRowBinding(ConstraintLayout root, LinearLayoutCompat row1, LinearLayoutCompat row2, LinearLayoutCompat row3,
                        LinearLayoutCompat row4, LinearLayoutCompat row5){
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.row5 = row5;
        this.llItemDownloads = row1;
        this.llItemSettings = row2;
        this.llItemTabFind = row3;
        this.llItemTabForward = row4;
        this.llItemTabReload = row5;
    }
}
