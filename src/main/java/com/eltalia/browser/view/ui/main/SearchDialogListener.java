/*
 * Dialog button listener whose kind picks what to do with a text. Kind 0 runs it as a search
 * through the FAB, whose show animation is handled by a SearchQueryAnimator carrying the text.
 * Kind 1 opens it directly as a link. Any other kind throws a NullPointerException.
 */
package com.eltalia.browser.view.ui.main;

import android.content.DialogInterface;

import app.binding.CoordinatorBinding;
import app.ui.main.listeners.SearchQueryAnimator;

import kotlin.jvm.internal.Intrinsics;

public final class SearchDialogListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object activity;
    public final Object text;

    public SearchDialogListener(int kind, Object activity, Object text) {
        this.kind = kind;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.activity;
                // The transition hook runs first, then the animator is attached, then
                // showIfAllowed(). If the FAB is already shown or its mode has ordinal 4, 5 or 7,
                // nothing is shown.
                mainActivity.beforeFabTransition();
                // binding is read from the activity before each use; if it is null, the Kotlin
                // lateinit error is thrown.
                CoordinatorBinding coordinatorBinding = ((MainActivity) this.activity).binding;
                if (coordinatorBinding != null) {
                    coordinatorBinding.fab.addOnShowAnimationListener(new SearchQueryAnimator((MainActivity) this.activity, (String) this.text));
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
            case 1:
                MainActivity activity = (MainActivity) this.activity;
                String text = (String) this.text;
                // A null text is opened as an empty string rather than passed on as null.
                activity.openLink(text != null ? text : "");
                return;
            default:
                throw null;
        }
    }
}
