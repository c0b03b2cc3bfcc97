/*
 * Shared, stateless activity-result callback that casts the result to ActivityResult and then
 * ignores it.
 */
package com.eltalia.browser.view.ui.biometrics;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class EmptyResultCallback implements ActivityResultCallback {
    public static final EmptyResultCallback instance = new EmptyResultCallback();

    @Override
    public void onActivityResult(Object object) {
        ActivityResult result = (ActivityResult) object;
    }
}
