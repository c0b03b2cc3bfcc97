/*
 * Click listener for a dialog button that turns ad blocking off. It unchecks the ad-block switch
 * and, while the fragment has an activity, records a RESULT_OK result carrying an
 * ad-block-disabled flag.
 */
package app.browser.core.view.ui.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.preference.TwoStatePreference;

import com.eltalia.browser.view.ui.settings.SettingsActivity;

public final class DisableAdBlockListener implements DialogInterface.OnClickListener {

	public final SettingsActivity.SettingsFragment settings;

	public DisableAdBlockListener(final SettingsActivity.SettingsFragment settings) {
		this.settings = settings;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int buttonIndex) {
		final Activity activity = settings.getActivity();
		// getActivity() returns null once the fragment is detached. In that case no result is set,
		// but the switch is still unchecked.
		if (activity != null) {
			final Intent intent = new Intent();
			intent.putExtra("EXTRA_SETTINGS_AD_BLOCK_DISABLED", true);
			activity.setResult(Activity.RESULT_OK, intent);
		}
		// Skipped if the preference has not been assigned.
		final TwoStatePreference preference = settings.adBlockPreference;
		if (preference != null) {
			preference.setChecked(false);
		}
	}
}
