/*
 * Reacts to changes of the ad-blocking preferences in the settings fragment, with kind choosing
 * which preference is handled. For kind 0, switching ad blocking on or off opens a non-cancelable
 * confirmation dialog and refuses the immediate change, leaving the positive button's listener to
 * act. The change is accepted directly only when the preference is checked and the fragment's
 * adBlockEnabled flag is false. For kind 1 the change is always refused, and setAdBlock is called
 * with the inverse of togglePreference's checked state.
 */
package app.browser.core.view.ui.settings;

import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import com.eltalia.browser.R;
import com.eltalia.browser.view.ui.settings.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyPreferenceListener implements Preference.OnPreferenceChangeListener {
    public final int kind;
    public final Object settings;

    public PrivacyPreferenceListener(int kind, Object settings) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean accepted = false;
        if (kind == 0) {
            TwoStatePreference adBlockPreference = ((SettingsActivity.SettingsFragment) this.settings).adBlockPreference;
            // A checked state of false means the user is switching blocking on; a null preference
            // compares unequal to FALSE and falls to the else branch.
            if (Intrinsics.areEqual(adBlockPreference == null ? null : Boolean.valueOf(adBlockPreference.isChecked()), Boolean.FALSE)) {
                // Turning ad blocking on needs the user's agreement first
                SettingsActivity.SettingsFragment settingsFragment = (SettingsActivity.SettingsFragment) this.settings;
                // No dialog is built when the fragment has no context, and the change is still
                // refused because accepted stays false.
                if (settingsFragment.getContext() != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(settingsFragment.requireContext());
                    builder.setTitle(R.string.preference_privacy_ad_block_dialog_title);
                    // The privacy page address is formatted into the string resource and parsed as
                    // HTML so the message can show it as a link.
                    Spanned spanned = Html.fromHtml(settingsFragment.getString(R.string.preference_privacy_ad_block_dialog_text,
                            "https://adblockplus.org/privacy"), Html.FROM_HTML_MODE_LEGACY);
                    builder.setMessage(spanned);
                    builder.setCancelable(false);
                    NoOpClickListener negativeListener = NoOpClickListener.INSTANCE;
                    builder.setNegativeButton(R.string.preference_privacy_ad_block_dialog_button_negative, negativeListener);
                    EnableSwitchListener positiveListener = new EnableSwitchListener(settingsFragment);
                    builder.setPositiveButton(R.string.preference_privacy_ad_block_dialog_button_positive, positiveListener);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    // The message view is looked up only after show(), since an AlertDialog
                    // creates its content views when first shown; if it is absent, no link
                    // listener is attached.
                    TextView message = (TextView) dialog.findViewById(android.R.id.message);
                    if (message != null) {
                        message.setOnClickListener(new PrivacyLinkListener(dialog, settingsFragment));
                    }
                }
            } else {
                SettingsActivity.SettingsFragment settingsFragment = (SettingsActivity.SettingsFragment) this.settings;
                if (settingsFragment.adBlockEnabled) {
                    // Ask before turning ad blocking off
                    if (settingsFragment.getContext() != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(settingsFragment.requireContext());
                        builder.setTitle(R.string.preference_privacy_ad_block_dialog_title);
                        builder.setMessage("Изменения полностью вступят в силу только после закрытия всех вкладок.\n\nВыключить?");
                        builder.setCancelable(false);
                        NoOpClickListener negativeListener = NoOpClickListener.INSTANCE;
                        builder.setNegativeButton("Отмена", negativeListener);
                        DisableAdBlockListener positiveListener = new DisableAdBlockListener(settingsFragment);
                        builder.setPositiveButton("Выключить", positiveListener);
                        builder.create().show();
                    }
                } else {
                    // Neither dialog applies here, so returning true lets the preference store the
                    // new value.
                    accepted = true;
                }
            }
        } else if (kind == 1) {
            TwoStatePreference togglePreference = ((SettingsActivity.SettingsFragment) this.settings).togglePreference;
            // With togglePreference checked or null, setAdBlock receives false; unchecked gives
            // true.
            if (Intrinsics.areEqual(togglePreference == null ? null : Boolean.valueOf(togglePreference.isChecked()), Boolean.FALSE)) {
                SettingsActivity.SettingsFragment.setAdBlock((SettingsActivity.SettingsFragment) this.settings, true);
            } else {
                SettingsActivity.SettingsFragment.setAdBlock((SettingsActivity.SettingsFragment) this.settings, false);
            }
            // Returning false means the preference framework does not save newValue for this
            // change.
            return false;
        } else {
            // Any kind other than 0 or 1 throws a NullPointerException.
            throw null;
        }
        return accepted;
    }
}
