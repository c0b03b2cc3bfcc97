/*
 * Gates the app behind a biometric or device-credential prompt when the user has turned that
 * preference on. On creation it asks BiometricManager whether weak biometrics or the device
 * credential can authenticate. On success it skips the prompt if the application is already marked
 * unlocked; otherwise it reads the preference and shows BiometricPrompt, and BiometricAuthCallback
 * handles the outcome. When nothing is enrolled on API 30 or later, it opens the system enrollment
 * screen instead.
 */
package com.eltalia.browser.view.ui.biometrics;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelLazy;

import app.biometric.BiometricAuthCallback;
import app.viewmodel.BrowserViewModel;

import com.eltalia.browser.view.ui.MainApplication;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class BiometricsActivity extends AppCompatActivity {
    public final Lazy viewModel;
    public final ActivityResultLauncher<Intent> authLauncher;

    public BiometricsActivity() {
        super();
        // The view model is resolved lazily, on the first getValue, from this activity's store and
        // default factory.
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(BrowserViewModel.class), new BiometricsStoreProvider(this),
                new BiometricsFactoryProvider(this));
        // Registered in the constructor because result launchers must be registered before the
        // activity reaches STARTED; the result itself is ignored.
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), EmptyResultCallback.instance);
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(\n        ActivityResultContracts.StartActivityForResult()) {\n    }");
        authLauncher = launcher;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BiometricManager biometricManager = BiometricManager.from(this);
        int authenticators = BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL;

        // Any other result, such as missing hardware, falls through with no prompt and no
        // enrollment screen.
        switch (biometricManager.canAuthenticate(authenticators)) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                Application application = getApplication();
                MainApplication mainApplication;

                if (application instanceof MainApplication) {
                    mainApplication = (MainApplication) application;
                } else {
                    mainApplication = null;
                }

                // Without MainApplication the left side is null, which is not equal to TRUE, so
                // the code goes on to the preference check.
                if (Intrinsics.areEqual(mainApplication == null ? null : mainApplication.unlocked, Boolean.TRUE)) return;

                Context context = ((BrowserViewModel) viewModel.getValue()).getApplication();
                Intrinsics.checkNotNullExpressionValue(context, "getApplication()");
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(context, "context");
                // This file name is the one Android uses for default shared preferences, so it
                // reads the same store as PreferenceManager.getDefaultSharedPreferences.
                SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getDefaultSharedPreferences(context)");
                SharedPreferences.Editor editor = sharedPreferences.edit();
                Intrinsics.checkNotNullExpressionValue(editor, "sharedPreferences.edit()");
                Intrinsics.checkNotNullParameter("pr_privacy_biometrics", "key");
                // A missing key counts as off, so no prompt appears until the preference has been
                // saved as true.
                if (sharedPreferences.getBoolean("pr_privacy_biometrics", false)) {
                    // Callbacks are delivered on the main executor to BiometricAuthCallback, which
                    // is given this activity.
                    BiometricPrompt biometricPrompt = new BiometricPrompt(
                            this, ContextCompat.getMainExecutor(this), new BiometricAuthCallback(this));
                    CharSequence title = "Nordwind Браузер";
                    int allowedAuthenticators = 0;
                    String negativeText = "Выйти";

                    // Title and negative text are both non-empty literals, so these checks pass as
                    // written.
                    if (TextUtils.isEmpty(title)) {
                        throw new IllegalArgumentException("Title must be set and non-empty.");
                    }


                    if (TextUtils.isEmpty(negativeText)) {
                        throw new IllegalArgumentException("Negative text must be set and non-empty.");
                    }

                    // The builder refuses an authenticator combination this API level can't use.
                    biometricPrompt.authenticate(new BiometricPrompt.PromptInfo.Builder().setTitle(title)
                            .setSubtitle("Доступ закрыт").setDescription(null).setNegativeButtonText(negativeText)
                            .setConfirmationRequired(true).setAllowedAuthenticators(allowedAuthenticators).build());
                }
                break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                // ACTION_BIOMETRIC_ENROLL exists only from API 30 (R); below that nothing happens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Intent intent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
                    // Tells the enrollment screen which kinds to accept: strong biometrics or the
                    // device credential.
                    intent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                            BiometricManager.Authenticators.BIOMETRIC_STRONG | BiometricManager.Authenticators.DEVICE_CREDENTIAL);
                    // EmptyResultCallback discards the outcome, so availability is checked again
                    // only on a later onCreate.
                    authLauncher.launch(intent, null);
                }
                break;
        }
    }
}
