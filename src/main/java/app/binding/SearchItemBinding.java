package app.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Keeps only the root, card and title. The icon, subtitle and caption arguments are not stored.
 */
public final class SearchItemBinding {
    public final ConstraintLayout root;

    public final CardView cardView;

    public final AppCompatTextView title;


    public SearchItemBinding(ConstraintLayout root, CardView cardView, AppCompatImageView icon, AppCompatTextView title,
                       AppCompatTextView subtitle, AppCompatTextView caption){
        this.root = root;
        this.cardView = cardView;
        this.title = title;
    }
}
