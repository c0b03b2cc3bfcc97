/*
 * Handles the result of the biometric prompt shown by a BiometricsActivity. An error closes the
 * activity and leaves the app locked. Success starts SplashActivity with the activity's original
 * intent contents and a biometrics flag, closes the activity, and sets MainApplication.unlocked.
 */
package app.biometric;

import android.app.Application;
import android.content.Intent;

import androidx.biometric.BiometricPrompt;

import com.eltalia.browser.view.ui.MainApplication;
import com.eltalia.browser.view.ui.biometrics.BiometricsActivity;
import com.eltalia.browser.view.ui.splash.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {

    public final BiometricsActivity activity;

    @Override
    public void onAuthenticationError(int errId, CharSequence errString) {
        Intrinsics.checkNotNullParameter(
                    errString, "errString");
        // Every error code takes this path, so closing the prompt never sets unlocked.
        this.activity.finish();
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        Intrinsics
            .checkNotNullParameter(
                        result, "result");
        Intent intent = new Intent(activity.getBaseContext(), SplashActivity.class);
        // The extras and data are copied so the splash screen receives the same request that
        // opened the lock screen.
        intent.putExtras(this.activity.getIntent());
        intent.setData(
                    this.activity.getIntent().getData());
        intent.putExtra("EXTRA_BIOMETRICS", true);
        this.activity.startActivity(intent);
        activity.finish();

        Application application = activity.getApplication();
        // A plain cast would throw for any other Application type. This form yields null instead,
        // and the flag is then skipped.
        MainApplication mainApplication = (MainApplication)(application instanceof MainApplication
                                 ? application
                                 : null);
        if (mainApplication != null) {
            mainApplication.unlocked = true;
        }
    }

    public BiometricAuthCallback(BiometricsActivity activity) {
        super();

        this.activity = activity;
    }
}
