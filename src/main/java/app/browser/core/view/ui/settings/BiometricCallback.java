/*
 * Biometric callback that sets the settings screen's biometric switch from the outcome of a
 * prompt. The field enabled holds the state being requested.
 */
package app.browser.core.view.ui.settings;

import androidx.biometric.BiometricPrompt;
import androidx.preference.TwoStatePreference;

import com.eltalia.browser.view.ui.settings.SettingsActivity;

public final class BiometricCallback extends BiometricPrompt.AuthenticationCallback {

	/**
	 * The state being requested: true when the user turns the switch on, false when turning it
	 * off.
	 */
	public final boolean enabled;
	public final SettingsActivity.SettingsFragment settings;

	/**
	 * @param enabled  The state to set on the preference after a successful authentication.
	 * @param settings The settings fragment.
	 */
	public BiometricCallback(final boolean enabled, final SettingsActivity.SettingsFragment settings) {
		super();
		this.enabled = enabled;
		this.settings = settings;
	}

	/**
	 * @see BiometricPrompt.AuthenticationCallback#onAuthenticationError(int, CharSequence)
	 */
	@Override
	public void onAuthenticationError(final int errorCode, final CharSequence errString) {
		// Only an attempt to turn the switch on is undone. After an error while turning it off,
		// the switch is left as it is.
		if (enabled) {
			final TwoStatePreference preference = settings.biometricPreference;
			if (preference != null) {
				preference.setChecked(false);
			}
		}
	}

	/**
	 * @see BiometricPrompt.AuthenticationCallback#onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult)
	 */
	@Override
	public void onAuthenticationSucceeded(final BiometricPrompt.AuthenticationResult result) {
		// On success the switch takes the requested state, for example true when the prompt was
		// started by turning it on. A null preference is skipped.
		final TwoStatePreference preference = settings.biometricPreference;
		if (preference != null) {
			preference.setChecked(enabled);
		}
	}
}
