/*
 * Zero-argument function passed to ViewModelLazy that returns the activity's default view-model
 * factory each time it is invoked.
 */
package com.eltalia.browser.view.ui.biometrics;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BiometricsFactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public BiometricsFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
