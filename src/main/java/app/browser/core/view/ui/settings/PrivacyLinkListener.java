/*
 * Click listener for the privacy link inside a dialog. It closes the dialog, then opens a fixed
 * URL through the settings fragment.
 */
package app.browser.core.view.ui.settings;

import android.view.View;

import com.eltalia.browser.view.ui.settings.SettingsActivity;

import androidx.appcompat.app.AlertDialog;

public final class PrivacyLinkListener implements View.OnClickListener {

	public final AlertDialog dialog;
	public final SettingsActivity.SettingsFragment settings;

	/**
	 * @param dialog   The dialog to dismiss.
	 * @param settings The settings fragment.
	 */
	public PrivacyLinkListener(final AlertDialog dialog, final SettingsActivity.SettingsFragment settings) {
		this.dialog = dialog;
		this.settings = settings;
	}

	@Override
	public final void onClick(final View view) {
		// Dismissed first, so the dialog is not left open behind the page that gets opened.
		dialog.dismiss();
		final SettingsActivity.SettingsFragment settingsPage = settings;
		// openUrl on the fragment decides how the link is opened.
		settingsPage.openUrl("https://adblockplus.org/privacy");
	}
}
