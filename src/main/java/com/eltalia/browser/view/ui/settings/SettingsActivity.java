package com.eltalia.browser.view.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.biometric.BiometricPrompt;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import app.binding.ToolbarBinding;
import app.browser.core.view.ui.settings.BiometricCallback;

import com.eltalia.browser.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.browser.core.view.ui.settings.PrivacyPreferenceListener;

/**
 * Settings screen: a collapsing app bar over the preference list. A link opened from the settings
 * is returned to the caller instead of being opened here.
 */
public final class SettingsActivity extends AppCompatActivity {
    public ToolbarBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoordinatorLayout root = (CoordinatorLayout) getLayoutInflater().inflate(R.layout.activity_settings, null, false);
        binding = new ToolbarBinding(root, (AppBarLayout) root.findViewById(R.id.app_bar),
                (CollapsingToolbarLayout) root.findViewById(R.id.app_bar_content), (FrameLayout) root.findViewById(R.id.container),
                (Toolbar) root.findViewById(R.id.toolbar));
        setContentView(binding.root);
        setSupportActionBar(binding.toolbar);
        setTitle(R.string.settings_title);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new SettingsFragment()).commit();
        }
    }

    /**
     * The preferences. Ad blocking is switched on only through the consent dialog; the toggle at the
     * top shows and flips the same setting and stores nothing itself.
     */
    public static final class SettingsFragment extends PreferenceFragmentCompat
            implements SharedPreferences.OnSharedPreferenceChangeListener {
        public TwoStatePreference adBlockPreference;
        public TwoStatePreference togglePreference;
        public TwoStatePreference biometricPreference;
        // Set by the main screen when tabs are open with ad blocking on: turning it off then asks first.
        public boolean adBlockEnabled;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preferences, rootKey);
            adBlockEnabled = requireActivity().getIntent().getBooleanExtra("EXTRA_IS_SEARCHING", false);
            adBlockPreference = findPreference("pr_privacy_ad_block");
            adBlockPreference.setOnPreferenceChangeListener(new PrivacyPreferenceListener(0, this));
            togglePreference = findPreference("pr_privacy_ad_block_toggle");
            togglePreference.setChecked(adBlockPreference.isChecked());
            togglePreference.setOnPreferenceChangeListener(new PrivacyPreferenceListener(1, this));
            biometricPreference = findPreference("pr_privacy_biometrics");
            // The switch moves only when the prompt succeeds (BiometricCallback).
            biometricPreference.setOnPreferenceChangeListener((preference, newValue) -> {
                new BiometricPrompt(this, ContextCompat.getMainExecutor(requireContext()), new BiometricCallback((Boolean) newValue, this))
                        .authenticate(new BiometricPrompt.PromptInfo.Builder()
                                .setTitle(getString(R.string.preference_biometrics_prompt_title))
                                .setNegativeButtonText(getString(R.string.preference_biometrics_prompt_negative))
                                .build());
                return false;
            });
        }

        @Override
        public void onResume() {
            super.onResume();
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            super.onPause();
        }

        // Keeps the toggle on the stored ad-block state, whichever dialog or switch changed it.
        @Override
        public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            if ("pr_privacy_ad_block".equals(key)) {
                togglePreference.setChecked(preferences.getBoolean(key, false));
            }
        }

        /** Returns the link to the caller, which opens it, and closes the settings. */
        public void openUrl(String url) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                Intent intent = new Intent();
                intent.putExtra("EXTRA_SETTINGS_LINK", url);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }

        /** Turns ad blocking on or off through the ad-block preference's own rules and dialogs. */
        public static void setAdBlock(SettingsFragment fragment, boolean enabled) {
            if (fragment.adBlockPreference.callChangeListener(enabled)) {
                fragment.adBlockPreference.setChecked(enabled);
            }
        }
    }
}
