/*
 * Routes app start to the next screen. onCreate reads the onboarding-shown flag from the DataStore
 * as LiveData, and each value delivered chooses a target. A false flag opens onboarding. Otherwise
 * biometrics opens when the app is still locked and the biometrics preference is on, and the main
 * screen opens in every other case. launchActivity forwards the incoming intent's extras and data
 * URI to the chosen activity and finishes the splash. The view model is built lazily through
 * SplashStoreGetter and SplashFactoryGetter.
 */
package com.eltalia.browser.view.ui.splash;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import app.data.datastore.DataStoreHolder;
import app.data.datastore.OnBoardingShowedFlow;
import app.browser.core.viewmodel.SplashViewModel;

import com.eltalia.browser.view.ui.MainApplication;
import com.eltalia.browser.view.ui.biometrics.BiometricsActivity;
import com.eltalia.browser.view.ui.main.MainActivity;
import com.eltalia.browser.view.ui.onboarding.OnBoardingActivity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.datastore.preferences.core.Preferences;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.flow.Flow;

import java.util.Objects;

public final class SplashActivity extends AppCompatActivity {
    /**
     * Raw Lazy that holds the SplashViewModel, so each use casts getValue.
     */
    public final Lazy viewModel;

    public SplashActivity() {
        super();
        SplashFactoryGetter factoryGetter = new SplashFactoryGetter(this);
        this.viewModel = new ViewModelLazy<SplashViewModel>(Reflection.getOrCreateKotlinClass(SplashViewModel.class), new SplashStoreGetter(this), factoryGetter);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashViewModel splashViewModel = (SplashViewModel) viewModel.getValue();
        Objects.requireNonNull(splashViewModel);
        DataStoreHolder holder = DataStoreHolder.INSTANCE;
        Application application = splashViewModel.getApplication();
        // Observe whether the onboarding was already shown
        Flow<Preferences> data = holder.getDataStore(application).getData();
        OnBoardingShowedFlow onBoardingShowedFlow = new OnBoardingShowedFlow(data);
        EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
        // The 5000 ms timeout keeps the flow collected for five seconds after the last active
        // observer leaves, so a quick stop and restart does not start a new collection.
        LiveData<Boolean> isShowedLiveData = FlowLiveDataConversions.asLiveData(onBoardingShowedFlow, context, 5000L);
        Observer onBoardingObserver = new Observer() {
            @Override
            public void onChanged(Object isShowed) {
                // Unboxes the delivered value, so a null would throw NullPointerException.
                if (!(Boolean) isShowed) {
                    launchActivity(SplashActivity.this, OnBoardingActivity.class);
                } else {
                    SplashActivity splashActivity = SplashActivity.this;
                    Application application = splashActivity.getApplication();
                    // Only a MainApplication carries the unlocked flag, and any other Application
                    // type leaves isUnlocked null.
                    MainApplication mainApplication = application instanceof MainApplication ? (MainApplication) application : null;
                    Boolean isUnlocked;
                    if (null != mainApplication) {
                        isUnlocked = Boolean.valueOf(mainApplication.unlocked);
                    } else {
                        isUnlocked = null;
                    }
                    // areEqual with FALSE is false for null, so biometrics needs a MainApplication
                    // that is not unlocked and pr_privacy_biometrics set, with a missing
                    // preference counted as off. For example, unlocked false and the preference
                    // true gives BiometricsActivity, while unlocked true gives MainActivity.
                    boolean showBiometrics = Intrinsics.areEqual(isUnlocked, Boolean.FALSE)
                            && ((SplashViewModel) splashActivity.viewModel.getValue()).preferences.getBoolean("pr_privacy_biometrics", false);
                    if (showBiometrics) {
                        launchActivity(SplashActivity.this, BiometricsActivity.class);
                    } else {
                        launchActivity(SplashActivity.this, MainActivity.class);
                    }
                }
            }
        };
        // Observation is bound to this activity's lifecycle, so values are delivered only while it
        // is started.
        isShowedLiveData.observe(this, onBoardingObserver);
    }

    /**
     * Copies the extras and data URI so whatever started the splash reaches the next screen, then
     * finish removes the splash from the back stack.
     */
    public static final void launchActivity(SplashActivity activity, Class<?> activityClass) {
        Objects.requireNonNull(activity);
        Intent intent = new Intent(activity.getBaseContext(), activityClass);
        intent.putExtras(activity.getIntent());
        intent.setData(activity.getIntent().getData());
        activity.startActivity(intent);
        activity.finish();
    }
}
