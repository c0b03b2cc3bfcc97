package app.binding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Keeps the root, the close label and the camera PreviewView. The card and subtitle arguments are not
 * stored.
 */
public final class PreviewBinding {
    public final ConstraintLayout root;

    public final AppCompatTextView tvBtnClose;

    public final PreviewView viewPreview;

    public PreviewBinding(ConstraintLayout root, CardView cardView, AppCompatTextView tvBtnClose, AppCompatTextView subtitle,
                          PreviewView viewPreview){
        this.root = root;
        this.tvBtnClose = tvBtnClose;
        this.viewPreview = viewPreview;
    }
}
