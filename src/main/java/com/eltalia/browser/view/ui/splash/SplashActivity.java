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

import h.b.c.g_2;
import h.q.e0;
import h.q.y;

import i.b_2;
import i.n.c.j_2;
import i.n.c.r;

import java.util.Objects;

/**
 * Routing screen. It sends the user to onboarding, biometrics or the main screen, then finishes
 * itself.
 */
public final class SplashActivity extends g_2 {
    public final b_2 viewModel;

    // # Constants
    public static final int DEFAULT_VALUE = 0;

    public SplashActivity() {
        super();
        SplashFactoryGetter factoryGetter = new SplashFactoryGetter(this);
        this.viewModel = new e0<SplashViewModel>(r.a(SplashViewModel.class), new SplashStoreGetter(this), factoryGetter);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        h.q.a splashViewModel = (SplashViewModel) viewModel.getValue();
        Objects.requireNonNull(splashViewModel);
        DataStoreHolder holder = DataStoreHolder.INSTANCE;
        Application application = splashViewModel.getApplication();
        // Observe whether the onboarding was already shown
        g.a.d2.b_2 data = ((h.n.a.g_2) DataStoreHolder.dataStoreDelegate.a(application, DataStoreHolder.delegatedProperties[0])).getData();
        OnBoardingShowedFlow onBoardingShowedFlow = new OnBoardingShowedFlow(data);
        i.k.h_2 context = i.k.h_2.e;
        h.q.h_2 block = new h.q.h_2(onBoardingShowedFlow, null);
        h.q.g_2 isShowedLiveData = new h.q.g_2<>(context, 5000L, block);
        y onBoardingObserver = new y() {
            @Override
            public void onChanged(Object isShowed) {
                // Unboxing assumes each emitted value is a non-null Boolean. A null value throws
                // here.
                if (!(Boolean) isShowed) {
                    launchActivity(SplashActivity.this, OnBoardingActivity.class);
                } else {
                    SplashActivity splashActivity = SplashActivity.this;
                    int defaultValue = SplashActivity.DEFAULT_VALUE;
                    Application application = splashActivity.getApplication();
                    // Any other Application type gives null, which fails the FALSE check below and
                    // leads straight to the main screen.
                    MainApplication mainApplication = application instanceof MainApplication ? (MainApplication) application : null;
                    Boolean isUnlocked;
                    if (null != mainApplication) {
                        isUnlocked = Boolean.valueOf(mainApplication.unlocked);
                    } else {
                        isUnlocked = null;
                    }
                    // Biometrics is shown only while the app is still locked and the privacy
                    // preference is on. The preference is off unless it was set.
                    boolean isBiometricsAuthorized = j_2.a(isUnlocked, Boolean.FALSE)
                            && ((SplashViewModel) splashActivity.viewModel.getValue()).preferences.getBoolean("pr_privacy_biometrics", false);
                    if (isBiometricsAuthorized) {
                        launchActivity(SplashActivity.this, BiometricsActivity.class);
                    } else {
                        launchActivity(SplashActivity.this, MainActivity.class);
                    }
                }
            }
        };
        isShowedLiveData.e(this, onBoardingObserver);
    }

    /**
     * Copies the incoming extras and data to the next screen. It then finishes, so Back does not
     * return here.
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
