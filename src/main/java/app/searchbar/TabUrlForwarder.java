/*
 * TabClickListener for the adapter that passes a tapped tab's tag to the sheet's
 * TabSwitcherListener. It reads sheet.listener on each tap, so a listener set later is still used;
 * with none set, the tap is dropped.
 */
package app.searchbar;

public final class TabUrlForwarder implements TabSwitcherSheet.TabAdapter.TabClickListener {
    public final TabSwitcherSheet sheet;

    public TabUrlForwarder(TabSwitcherSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onTabSelected(String tag) {
        TabSwitcherSheet.TabSwitcherListener listener = sheet.listener;
        if (listener != null) {
            listener.onTabSelected(tag);
        }
    }
}
