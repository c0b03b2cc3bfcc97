package com.eltalia.browser.view.ui.splash;

import androidx.activity.ComponentActivity;

import i.n.b.a;
import i.n.c.k_2;

/**
 * Hands out the activity's default ViewModel factory on each call. It keeps the activity itself,
 * not the factory.
 */
public final class SplashFactoryGetter extends k_2 implements a {
    public final ComponentActivity activity;

    @Override
    public Object e() {
      return this.activity.getDefaultViewModelProviderFactory();
    }

    public SplashFactoryGetter(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
