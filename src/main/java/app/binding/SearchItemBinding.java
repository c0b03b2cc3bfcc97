package app.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Keeps only the root, card and version label. The logo, subtitle and title arguments are not
 * stored.
 */
public final class SearchItemBinding {
    public final ConstraintLayout root;

    public final CardView cardView;

    public final AppCompatTextView tvAppVersion;

    public SearchItemBinding(ConstraintLayout root, CardView cardView, AppCompatImageView logo, AppCompatTextView tvAppVersion,
                       AppCompatTextView subtitle, AppCompatTextView title){
        this.root = root;
        this.cardView = cardView;
        this.tvAppVersion = tvAppVersion;
    }
}
