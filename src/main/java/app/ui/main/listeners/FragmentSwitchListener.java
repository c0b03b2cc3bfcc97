/*
 * Connects the tab switcher sheet to the main activity, treating each tab as a fragment held by
 * the activity's support fragment manager. Selecting a tab changes which fragment is shown.
 * Closing a tab turns a position into a fragment tag. The new-tab and home actions are passed on
 * to the activity.
 */
package app.ui.main.listeners;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.searchbar.TabSwitcherSheet;
import app.ui.snackbar.mode.PageMode;

import com.eltalia.browser.view.ui.main.MainActivity;

public final class FragmentSwitchListener implements TabSwitcherSheet.TabSwitcherListener {

    public final MainActivity activity;
    public final TabSwitcherSheet sheet;

    public FragmentSwitchListener(MainActivity activity, TabSwitcherSheet sheet) {
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public void onNewTab() {
        MainActivity.showSearchBar(activity, (String) null);
        activity.setMode(PageMode.SEARCH_INPUT_SURFING);
    }

    @Override
    public void onTabClosed(int position) {
        String tag;
        MainActivity mainActivity = activity;
        // The position is used directly as an index into the fragment manager's list, so tab
        // positions must follow that list's order; a position outside the list makes List.get
        // throw.
        Fragment targetFragment = mainActivity.getSupportFragmentManager().getFragments().get(position);
        if (targetFragment != null) {
            tag = targetFragment.getTag();
        } else {
            tag = null;
        }
        mainActivity.closeTab(tag);
    }

    @Override
    public void onTabSelected(String tag) {
        FragmentManager manager = activity.getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = manager.beginTransaction();

        MainActivity mainActivity = activity;
        TabSwitcherSheet tabSwitcherSheetView = sheet;

        // Hiding the visible fragment and showing the target happen in one transaction; if no
        // fragment has the tag, the commit only hides, and the mode is still set to surfing.
        Fragment visibleFragment = mainActivity.getVisibleFragment();
        if (visibleFragment != null) {
            fragmentTransaction.hide(visibleFragment);
        }

        Fragment targetFragment = manager.findFragmentByTag(tag);

        if (targetFragment != null) {
            fragmentTransaction.show(targetFragment);
        }

        fragmentTransaction.commit();

        tabSwitcherSheetView.hide();

        mainActivity.setMode(PageMode.SURFING);
    }

    @Override
    public void onHomeClick() {
        activity.openHomePage();
    }

}
