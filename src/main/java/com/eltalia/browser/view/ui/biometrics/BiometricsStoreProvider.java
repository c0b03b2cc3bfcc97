/*
 * Zero-argument function handed to ViewModelLazy that returns the activity's ViewModelStore, so
 * view models built through it live as long as that store.
 */
package com.eltalia.browser.view.ui.biometrics;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BiometricsStoreProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public BiometricsStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        ViewModelStore viewModelStore = activity.getViewModelStore();
        // Throws a NullPointerException here if the store is null, rather than handing null to
        // ViewModelLazy.
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        return viewModelStore;
    }
}
