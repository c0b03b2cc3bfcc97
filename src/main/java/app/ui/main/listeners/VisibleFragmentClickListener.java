/*
 * A dialog button handler that closes the tab whose fragment is visible, whichever button was
 * pressed.
 */
package app.ui.main.listeners;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.eltalia.browser.view.ui.main.MainActivity;

import java.util.Iterator;

public final class VisibleFragmentClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public VisibleFragmentClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Closes the first fragment that is not hidden
        Iterator<Fragment> iterator = activity.getSupportFragmentManager().getFragments().iterator();
        // Fragments are checked in the fragment manager's list order, and the first one that is
        // not hidden is chosen; when all are hidden or there are none, closeTab receives a null
        // tag.
        Fragment visibleFragment = null;
        while (iterator.hasNext()) {
            Fragment fragment = iterator.next();
            if (!fragment.isHidden()) {
                visibleFragment = fragment;
                break;
            }
        }
        activity.closeTab(visibleFragment != null ? visibleFragment.getTag() : null);
    }
}
