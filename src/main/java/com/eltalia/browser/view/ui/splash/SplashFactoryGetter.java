/*
 * Supplies ViewModelLazy with a factory: each invoke returns the held activity's default
 * ViewModelProvider factory, read when called rather than at construction.
 */
package com.eltalia.browser.view.ui.splash;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SplashFactoryGetter extends Lambda implements Function0 {
    public final ComponentActivity activity;

    @Override
    public Object invoke() {
      return this.activity.getDefaultViewModelProviderFactory();
    }

    public SplashFactoryGetter(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
