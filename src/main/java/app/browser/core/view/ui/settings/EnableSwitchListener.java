/*
 * Dialog click listener that turns the fragment's ad-block switch back on and ignores which button
 * was pressed.
 */
package app.browser.core.view.ui.settings;

import android.content.DialogInterface;

import androidx.preference.TwoStatePreference;

import com.eltalia.browser.view.ui.settings.SettingsActivity;

public final class EnableSwitchListener implements DialogInterface.OnClickListener {

	public final SettingsActivity.SettingsFragment settings;

	public EnableSwitchListener(final SettingsActivity.SettingsFragment settings) {
		this.settings = settings;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int buttonIndex) {
		// A null preference is skipped.
		final TwoStatePreference preference = settings.adBlockPreference;
		if (preference != null) {
			preference.setChecked(true);
		}
	}
}
