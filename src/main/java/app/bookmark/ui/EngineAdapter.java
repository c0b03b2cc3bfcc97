/*
 * Lists search engine names in a RecyclerView as cards with a single text view. onCreateViewHolder
 * inflates the row and wraps its name view in an EngineItemBinding. onBindViewHolder sets the text
 * and attaches click and long-click listeners that pass the bind-time position to the
 * IdActionListener. Holders are marked non-recyclable so each position-bound listener stays with
 * the row it was created for.
 */
package app.bookmark.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.EngineItemBinding;
import app.searchbar.SearchBarDialog;

import com.eltalia.browser.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class EngineAdapter extends RecyclerView.Adapter<EngineAdapter.EngineViewHolder> {
    /**
     * May be null; it then counts as empty.
     */
    public List<String> engines;
    /**
     * Receives onItemClick and onItemLongClick with the row positions captured by the listeners.
     */
    public SearchBarDialog.IdActionListener listener;

    public EngineAdapter(List<String> engines, SearchBarDialog.IdActionListener listener) {
        this.engines = engines;
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    @Override
    public EngineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot false lets RecyclerView add the view; the layout root must be a CardView
        // for the cast below.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_item_engine, parent, false);
        AppCompatTextView name = view.findViewById(R.id.tv_item_engine_name);
        // Only this one child is required, and a missing one fails at once with its resource name.
        if (name == null) {
            String missingId = view.getResources().getResourceName(R.id.tv_item_engine_name);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        EngineItemBinding binding = new EngineItemBinding((CardView) view, name);
        return new EngineViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(EngineViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // The click listeners keep position from bind time and never read the position again. Such a
        // holder is never reused for another row.
        viewHolder.setIsRecyclable(false);
        // Indexes by the position argument; a null list gives a null name.
        viewHolder.binding.name.setText(engines == null ? null : engines.get(position));
        // Fresh listeners per bind capture this position; binding position 2, for example, makes
        // both click and long click report 2.
        viewHolder.binding.root.setOnClickListener(new EngineClickListener(this, position));
        viewHolder.binding.root.setOnLongClickListener(new EngineLongClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return engines == null ? 0 : engines.size();
    }

    public final class EngineViewHolder extends RecyclerView.ViewHolder {
        public final EngineItemBinding binding;

        public EngineViewHolder(EngineItemBinding binding) {
            super(binding.root);
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }
    }
}
