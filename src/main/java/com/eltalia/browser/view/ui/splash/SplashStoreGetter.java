package com.eltalia.browser.view.ui.splash;

import androidx.activity.ComponentActivity;

import h.q.g0;

import i.n.b.a;
import i.n.c.j_2;
import i.n.c.k_2;

/**
 * Returns the activity's ViewModelStore, read fresh on each call, so the splash view model belongs
 * to that activity.
 */
public final class SplashStoreGetter extends k_2 implements a {
    public final ComponentActivity activity;

    @Override
    public Object e() {
        g0 viewModelStore = this.activity.getViewModelStore();
        j_2.d(viewModelStore, "viewModelStore");
        return viewModelStore;
    }

    public SplashStoreGetter(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
