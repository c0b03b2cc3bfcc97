/*
 * Supplies ViewModelLazy with a store: each invoke reads the held activity's ViewModelStore when
 * called and checks it with Kotlin's Intrinsics, which throws on null. View models created through
 * it therefore live in that activity's scope.
 */
package com.eltalia.browser.view.ui.splash;

import androidx.activity.ComponentActivity;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SplashStoreGetter extends Lambda implements Function0 {
    public final ComponentActivity activity;

    @Override
    public Object invoke() {
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        return viewModelStore;
    }

    public SplashStoreGetter(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
