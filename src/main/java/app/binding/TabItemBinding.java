package app.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the root, two icons and three labels. The row LinearLayoutCompat argument is not stored.
 */
public final class TabItemBinding {
    public final ConstraintLayout root;

    public final AppCompatImageView icon1;

    public final AppCompatImageView icon2;

    public final AppCompatTextView label1;

    public final AppCompatTextView label2;

    public final AppCompatTextView label3;

    public TabItemBinding(ConstraintLayout root, AppCompatImageView icon1, AppCompatImageView icon2,
                          LinearLayoutCompat row, AppCompatTextView label1, AppCompatTextView label2, AppCompatTextView label3){
        this.root = root;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
    }

}
