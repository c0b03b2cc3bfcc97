/*
 * Zero-argument function for ViewModelLazy that hands back this activity's default view-model
 * factory on each invocation.
 */
package com.eltalia.browser.view.ui.main;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainFactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public MainFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
