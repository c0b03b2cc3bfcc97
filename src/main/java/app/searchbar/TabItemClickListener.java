package app.searchbar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Click handler for one tab row. It looks up the holder's current adapter position at click time
 * and passes that tab fragment's tag to the adapter's TabClickListener.
 */
public final class TabItemClickListener implements View.OnClickListener {

    public final TabSwitcherSheet.TabAdapter adapter;

    public final TabSwitcherSheet.TabAdapter.TabViewHolder holder;

    public TabItemClickListener(TabSwitcherSheet.TabAdapter adapter,
                                TabSwitcherSheet.TabAdapter.TabViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        TabSwitcherSheet.TabAdapter tabAdapter = this.adapter;
        TabSwitcherSheet.TabAdapter.TabClickListener tabClickListener =
                tabAdapter.listener;
        // NO_POSITION means the row has no current adapter position, such as after it was removed.
        // Such clicks, and clicks with no listener set, are ignored.
        if (tabClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            tabClickListener.onTabSelected(
                    tabAdapter.tabs.get(holder.getAdapterPosition()).getTag());
        }
    }
}
