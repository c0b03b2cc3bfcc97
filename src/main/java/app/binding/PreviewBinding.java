package app.binding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Keeps the root, the title and the camera PreviewView. The card and subtitle arguments are not
 * stored.
 */
public final class PreviewBinding {
    public final ConstraintLayout root;

    public final AppCompatTextView title;

    public final PreviewView preview;

    // The preview under the name of its view.
    public final PreviewView viewPreview;

    public PreviewBinding(ConstraintLayout root, CardView cardView, AppCompatTextView title, AppCompatTextView subtitle,
                          PreviewView preview){
        this.root = root;
        this.title = title;
        this.preview = preview;
        this.viewPreview = preview;
    }
}
