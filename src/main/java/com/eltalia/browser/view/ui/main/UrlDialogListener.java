/*
 * Dialog button listener that, chosen by kind, either loads a URL through the FAB animation or
 * opens it directly. Kind 0 attaches a LoadQueryAnimator carrying the URL to the FAB before asking
 * it to show. Kind 1 hands the URL straight to openLink. Any other kind throws a
 * NullPointerException.
 */
package com.eltalia.browser.view.ui.main;

import android.content.DialogInterface;

import app.binding.CoordinatorBinding;
import app.ui.main.listeners.LoadQueryAnimator;

import kotlin.jvm.internal.Intrinsics;

public final class UrlDialogListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object activity;
    /**
     * Held as Object and cast to String on use; a value of another type fails with a
     * ClassCastException when the button is pressed.
     */
    public final Object url;

    public UrlDialogListener(int kind, Object activity, Object url) {
        this.kind = kind;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.activity;
                // Same order as the search variant: the transition hook, then the animator
                // carrying the URL, then showIfAllowed(). If showIfAllowed() does nothing because the
                // FAB is already shown or its mode is excluded, the FAB is not shown again.
                mainActivity.beforeFabTransition();
                // Read from the activity before each use; a null binding raises the Kotlin
                // lateinit error instead of skipping the show.
                CoordinatorBinding coordinatorBinding = ((MainActivity) this.activity).binding;
                if (coordinatorBinding != null) {
                    coordinatorBinding.fab.addOnShowAnimationListener(new LoadQueryAnimator((MainActivity) this.activity, (String) this.url));
                    CoordinatorBinding bindingToShow = ((MainActivity) this.activity).binding;
                    if (bindingToShow != null) {
                        bindingToShow.fab.showIfAllowed();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            // Unlike the search listener, a null URL reaches openLink as null rather than as an
            // empty string.
            case 1:
                ((MainActivity) this.activity).openLink((String) this.url);
                return;
            default:
                throw null;
        }
    }
}
