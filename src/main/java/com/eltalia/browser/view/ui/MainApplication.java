/*
 * Holds one process-wide unlocked flag; BiometricsActivity skips its prompt while it is true.
 */
package com.eltalia.browser.view.ui;

import android.app.Application;

public final class MainApplication extends Application {
    public boolean unlocked;
}
