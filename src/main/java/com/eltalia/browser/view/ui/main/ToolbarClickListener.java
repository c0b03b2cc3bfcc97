/*
 * Click listener for two toolbar controls, chosen by kind. Kind 0 opens a freshly built
 * bottom-sheet menu, except while the page is loading, and picks which tab rows it shows from the
 * current mode. Kind 1 acts on the activity's current mode. It can start the FAB search-input
 * animation, re-apply a search mode, detect a double tap, run a tab action, leave the overlay, or
 * bring back the FAB and bottom bar. Both kinds read and write MainActivity fields directly, such
 * as currentMode, binding and the double-tap state.
 */
package com.eltalia.browser.view.ui.main;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.binding.ButtonRowBinding;
import app.binding.CoordinatorBinding;
import app.ui.snackbar.mode.PageMode;
import app.ui.main.listeners.ClearHintTask;
import app.ui.main.listeners.MainMenuActions;
import app.ui.main.listeners.SearchInputAnimator;
import app.ui.main.listeners.SurfingInputAnimator;
import app.browser.tab.ui.WebViewActions;
import app.searchbar.BrowserMenuSheet;

import com.eltalia.browser.R;
import com.google.android.material.bottomappbar.BottomAppBar;

import kotlin.jvm.internal.Intrinsics;

public final class ToolbarClickListener implements View.OnClickListener {

    /**
     * 0 selects the menu behaviour, 1 the mode-driven action; any other value makes onClick throw
     * a NullPointerException.
     */
    public final int kind;
    /**
     * Typed as Object and cast to MainActivity on use, so anything else fails with a
     * ClassCastException at click time.
     */
    public final Object activity;

    public ToolbarClickListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = ((MainActivity) this.activity);
                // While the page is loading the click is ignored and no menu is built.
                if (mainActivity.currentMode != PageMode.LOADING) {
                    // A new sheet is built on every click, so nothing carries over between
                    // openings.
                    final BrowserMenuSheet browserMenuSheet = new BrowserMenuSheet(mainActivity);
                    // Inflated with no parent, so the layout is created detached and then given to
                    // the sheet as its content.
                    View sheetView = mainActivity.getLayoutInflater().inflate(R.layout.custom_bottom_sheet_menu, null);
                    Intrinsics.checkNotNullExpressionValue(sheetView, "layoutInflater.inflate(R.layout.custom_bottom_sheet_menu, null)");
                    browserMenuSheet.setContentView(sheetView);
                    // Item selections in the sheet go to MainMenuActions, which is given this
                    // activity.
                    MainMenuActions mainMenuActions = new MainMenuActions(mainActivity);
                    Intrinsics.checkNotNullParameter(mainMenuActions, "listener");
                    browserMenuSheet.listener = mainMenuActions;
                    Intrinsics.checkNotNullParameter(mainActivity.currentMode, "mode");
                    // DEFAULT, FIND and LOADING hide the find, reload and forward rows. All other
                    // modes show them. Both branches set all three rows, so the outcome never
                    // depends on the layout's defaults.
                    switch (mainActivity.currentMode) {
                        case DEFAULT:
                        case FIND:
                        case LOADING:
                            // Each row access reads the sheet's binding again and throws the
                            // lateinit error if it is null, so the binding has to be set before
                            // this point.
                            ButtonRowBinding bindingToHideFind = browserMenuSheet.binding;
                            if (bindingToHideFind == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            View findRowToHide = bindingToHideFind.llItemTabFind;
                            Intrinsics.checkNotNullExpressionValue(findRowToHide, "binding.llItemTabFind");
                            findRowToHide.setVisibility(View.GONE);
                            ButtonRowBinding bindingToHideReload = browserMenuSheet.binding;
                            if (bindingToHideReload == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            View reloadRowToHide = bindingToHideReload.llItemTabReload;
                            Intrinsics.checkNotNullExpressionValue(reloadRowToHide, "binding.llItemTabReload");
                            reloadRowToHide.setVisibility(View.GONE);
                            ButtonRowBinding bindingToHideForward = browserMenuSheet.binding;
                            if (bindingToHideForward == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            View forwardRowToHide = bindingToHideForward.llItemTabForward;
                            Intrinsics.checkNotNullExpressionValue(forwardRowToHide, "binding.llItemTabForward");
                            forwardRowToHide.setVisibility(View.GONE);
                            break;
                        default:
                            ButtonRowBinding bindingToShowFind = browserMenuSheet.binding;
                            if (bindingToShowFind == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            View findRowToShow = bindingToShowFind.llItemTabFind;
                            Intrinsics.checkNotNullExpressionValue(findRowToShow, "binding.llItemTabFind");
                            findRowToShow.setVisibility(View.VISIBLE);
                            ButtonRowBinding bindingToShowReload = browserMenuSheet.binding;
                            if (bindingToShowReload == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            View reloadRowToShow = bindingToShowReload.llItemTabReload;
                            Intrinsics.checkNotNullExpressionValue(reloadRowToShow, "binding.llItemTabReload");
                            reloadRowToShow.setVisibility(View.VISIBLE);
                            ButtonRowBinding bindingToShowForward = browserMenuSheet.binding;
                            if (bindingToShowForward == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            View forwardRowToShow = bindingToShowForward.llItemTabForward;
                            Intrinsics.checkNotNullExpressionValue(forwardRowToShow, "binding.llItemTabForward");
                            forwardRowToShow.setVisibility(View.VISIBLE);
                            break;
                    }
                    // Shown only after all three rows are set, so the sheet opens with its final
                    // layout.
                    browserMenuSheet.show();
                    return;
                }
                return;
            case 1:
                MainActivity activity = (MainActivity) this.activity;
                // What a click does depends on the activity's mode. Modes without a case, LOADING
                // among them, do nothing.
                switch (activity.currentMode) {
                    case DEFAULT:
                        // beforeFabTransition runs before the animator is handed to the FAB and
                        // before showIfAllowed() is called.
                        activity.beforeFabTransition();
                        CoordinatorBinding coordinatorBinding = activity.binding;
                        if (coordinatorBinding != null) {
                            // SearchInputAnimator is attached so it runs on the show that follows.
                            coordinatorBinding.fab.addOnShowAnimationListener(new SearchInputAnimator(activity));
                            // binding is read again from the activity, not reused from the local
                            // above.
                            CoordinatorBinding bindingToShow = ((MainActivity) this.activity).binding;
                            if (bindingToShow != null) {
                                // showIfAllowed() does nothing if the FAB is already shown or its
                                // own mode has ordinal 4, 5 or 7.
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
                    case SEARCH_INPUT:
                        // Applies the current search mode again through setMode, so whatever
                        // setMode does for that mode runs again.
                        activity.setMode(PageMode.SEARCH_INPUT);
                        return;
                    case SEARCH_INPUT_SURFING:
                        activity.setMode(PageMode.SEARCH_INPUT_SURFING);
                        return;
                    case SURFING:
                        // Double-tap detection: a click while doubleTapPending is true counts as
                        // the second tap.
                        if (activity.doubleTapPending) {
                            // The flag is cleared and the posted runnable removed before
                            // onDoubleTap, so the delayed task from the first tap doesn't run for
                            // this pair.
                            activity.doubleTapPending = false;
                            Runnable runnable = activity.doubleTapRunnable;
                            if (runnable != null) {
                                Handler handler = activity.doubleTapHandler;
                                if (handler != null) {
                                    handler.removeCallbacks(runnable);
                                }
                            }
                            activity.onDoubleTap();
                            return;
                        }
                        // First tap: mark it pending and schedule ClearHintTask 700 ms later on
                        // the main thread. For example, if nothing has cleared the flag, a second
                        // tap 300 ms later takes the branch above.
                        activity.doubleTapPending = true;
                        ClearHintTask clearHintTask = new ClearHintTask(activity);
                        activity.doubleTapRunnable = clearHintTask;
                        // A new main-looper Handler is stored with the runnable so the next click
                        // can cancel exactly this posting.
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        activity.doubleTapHandler = mainHandler;
                        mainHandler.postDelayed(clearHintTask, 700L);
                        return;
                    case FIND:
                        // With no current tab the click does nothing.
                        WebViewActions tab = activity.getCurrentTab();
                        if (tab != null) {
                            tab.runPrimaryAction();
                            return;
                        }
                        return;
                    case FULLSCREEN:
                        WebViewActions fullscreenTab = activity.getCurrentTab();
                        if (fullscreenTab != null) {
                            // In FULLSCREEN the tab's secondary action runs instead of the primary
                            // one.
                            fullscreenTab.runSecondaryAction();
                            return;
                        }
                        return;
                    case OVERLAY:
                        // A click in OVERLAY mode returns the activity to SURFING.
                        activity.setMode(PageMode.SURFING);
                        return;
                    case BARS_HIDDEN:
                        CoordinatorBinding surfingBinding = activity.binding;
                        if (surfingBinding != null) {
                            // SurfingInputAnimator is attached before the FAB is shown so it runs
                            // on this show.
                            surfingBinding.fab.addOnShowAnimationListener(new SurfingInputAnimator(activity));
                            CoordinatorBinding bindingToForceShow = ((MainActivity) this.activity).binding;
                            if (bindingToForceShow != null) {
                                // forceShow rather than showIfAllowed(), because showIfAllowed()
                                // refuses while the FAB's mode has ordinal 4, 5 or 7.
                                bindingToForceShow.fab.forceShow();
                                CoordinatorBinding bindingToSlideUp = ((MainActivity) this.activity).binding;
                                if (bindingToSlideUp != null) {
                                    BottomAppBar bottomAppBar = bindingToSlideUp.bottomBar;
                                    // The bar is slid up through its own behavior, so it comes
                                    // back into view together with the FAB.
                                    bottomAppBar.getBehavior().slideUp(bottomAppBar);
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    default:
                        return;
                }
            default:
                // A kind other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }
}
