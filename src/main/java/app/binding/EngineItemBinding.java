/*
 * Holds one engine row's CardView root and name text; EngineAdapter.onCreateViewHolder builds it
 * after finding the name view.
 */
package app.binding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

public final class EngineItemBinding {
    public final CardView root;

    public final AppCompatTextView name;

    public EngineItemBinding(CardView root, AppCompatTextView name){
        this.root = root;
        this.name = name;
    }
}
