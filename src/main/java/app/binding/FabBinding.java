package app.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Holds the extended fab, its icon, the home button and the list. The root argument is not
 * stored.
 */
public final class FabBinding {
    public final ExtendedFloatingActionButton fab;

    public final AppCompatImageView icon;

    public final AppCompatImageView homeButton;

    public final RecyclerView list;

    public FabBinding(ConstraintLayout root, ExtendedFloatingActionButton fab, AppCompatImageView icon,
                      AppCompatImageView homeButton, RecyclerView list){
        this.fab = fab;
        this.icon = icon;
        this.homeButton = homeButton;
        this.list = list;
    }
}
