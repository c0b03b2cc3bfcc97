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

    public ButtonRowBinding(ConstraintLayout root, LinearLayoutCompat row1, LinearLayoutCompat row2, LinearLayoutCompat row3,
                        LinearLayoutCompat row4, LinearLayoutCompat row5){
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.row5 = row5;
    }
}
