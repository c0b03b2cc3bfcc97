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

/**
 * One click listener serving two buttons, selected by kind. Kind 0 opens the menu sheet, and kind
 * 1 acts on the current page mode. Any other kind throws a NullPointerException.
 */
public final class ToolbarClickListener implements View.OnClickListener {

    public final int kind;
    public final Object activity;

    public ToolbarClickListener(int i, Object obj) {
        this.kind = i;
        this.activity = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = ((MainActivity) this.activity);
                // Clicks are ignored while the page is loading, so no menu sheet is created.
                if (mainActivity.currentMode != PageMode.LOADING) {
                    final BrowserMenuSheet browserMenuSheet = new BrowserMenuSheet(mainActivity);
                    View inflate = mainActivity.getLayoutInflater().inflate(R.layout.custom_bottom_sheet_menu, null);
                    Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R.layout.custom_bottom_sheet_menu, null)");
                    browserMenuSheet.setContentView(inflate);
                    MainMenuActions mainMenuActions = new MainMenuActions(mainActivity);
                    Intrinsics.checkNotNullParameter(mainMenuActions, "listener");
                    browserMenuSheet.listener = mainMenuActions;
                    Intrinsics.checkNotNullParameter(mainActivity.currentMode, "mode");
                    // Ordinals 0, 4 and 8 hide the find, reload and forward rows (8 is GONE). All
                    // other modes show them (0 is VISIBLE). Both branches set all three rows, so
                    // the outcome never depends on the layout's defaults.
                    switch (mainActivity.currentMode.ordinal()) {
                        case 0:
                        case 4:
                        case 8:
                            ButtonRowBinding buttonRowBinding = browserMenuSheet.binding;
                            // binding is a late-initialised property. Reading it before it is set
                            // throws UninitializedPropertyAccessException instead of a plain
                            // NullPointerException.
                            if (buttonRowBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            View linearLayout = buttonRowBinding.llItemTabFind;
                            Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.llItemTabFind");
                            linearLayout.setVisibility(8);
                            ButtonRowBinding buttonRowBinding2 = browserMenuSheet.binding;
                            if (buttonRowBinding2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            View linearLayout2 = buttonRowBinding2.llItemTabReload;
                            Intrinsics.checkNotNullExpressionValue(linearLayout2, "binding.llItemTabReload");
                            linearLayout2.setVisibility(8);
                            ButtonRowBinding buttonRowBinding3 = browserMenuSheet.binding;
                            if (buttonRowBinding3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            View imageView = buttonRowBinding3.llItemTabForward;
                            Intrinsics.checkNotNullExpressionValue(imageView, "binding.llItemTabForward");
                            imageView.setVisibility(8);
                            break;
                        default:
                            ButtonRowBinding buttonRowBinding4 = browserMenuSheet.binding;
                            if (buttonRowBinding4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            View linearLayout3 = buttonRowBinding4.llItemTabFind;
                            Intrinsics.checkNotNullExpressionValue(linearLayout3, "binding.llItemTabFind");
                            linearLayout3.setVisibility(0);
                            ButtonRowBinding buttonRowBinding5 = browserMenuSheet.binding;
                            if (buttonRowBinding5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            View linearLayout4 = buttonRowBinding5.llItemTabReload;
                            Intrinsics.checkNotNullExpressionValue(linearLayout4, "binding.llItemTabReload");
                            linearLayout4.setVisibility(0);
                            ButtonRowBinding buttonRowBinding6 = browserMenuSheet.binding;
                            if (buttonRowBinding6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            View imageView2 = buttonRowBinding6.llItemTabForward;
                            Intrinsics.checkNotNullExpressionValue(imageView2, "binding.llItemTabForward");
                            imageView2.setVisibility(0);
                            break;
                    }
                    browserMenuSheet.show();
                    return;
                }
                return;
            case 1:
                MainActivity mainActivity2 = (MainActivity) this.activity;
                // What a click does depends on the activity's mode ordinal. Ordinals without a
                // case, including 8, do nothing.
                switch (mainActivity2.currentMode.ordinal()) {
                    case 0:
                        // beforeFabTransition runs before the animator is handed to the FAB and
                        // before r() is called.
                        mainActivity2.beforeFabTransition();
                        CoordinatorBinding coordinatorBinding = mainActivity2.binding;
                        if (coordinatorBinding != null) {
                            coordinatorBinding.fab.addOnShowAnimationListener(new SearchInputAnimator(mainActivity2));
                            CoordinatorBinding coordinatorBinding2 = ((MainActivity) this.activity).binding;
                            if (coordinatorBinding2 != null) {
                                // r() does nothing if the FAB is already shown or its own mode has
                                // ordinal 4, 5 or 7.
                                coordinatorBinding2.fab.r();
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
                        mainActivity2.setMode(PageMode.SEARCH_INPUT);
                        return;
                    case 2:
                        mainActivity2.setMode(PageMode.SEARCH_INPUT_SURFING);
                        return;
                    case 3:
                        // A second click while doubleTapPending is set counts as a double tap. The
                        // pending ClearHintTask is cancelled so it cannot run after the double tap
                        // has been handled.
                        if (mainActivity2.doubleTapPending) {
                            mainActivity2.doubleTapPending = false;
                            Runnable runnable = mainActivity2.doubleTapRunnable;
                            if (runnable != null) {
                                Handler handler = mainActivity2.doubleTapHandler;
                                if (handler != null) {
                                    // Removal must go through the handler the task was posted on.
                                    // That is why the handler is stored next to the runnable.
                                    handler.removeCallbacks(runnable);
                                }
                            }
                            mainActivity2.onDoubleTap();
                            return;
                        }
                        // The first click arms a 700 ms window. A new main-looper Handler is
                        // created for each arming.
                        mainActivity2.doubleTapPending = true;
                        ClearHintTask clearHintTask = new ClearHintTask(mainActivity2);
                        mainActivity2.doubleTapRunnable = clearHintTask;
                        Handler handler2 = new Handler(Looper.getMainLooper());
                        mainActivity2.doubleTapHandler = handler2;
                        handler2.postDelayed(clearHintTask, 700L);
                        return;
                    case 4:
                        WebViewActions tab = mainActivity2.getCurrentTab();
                        // With no current tab, the click is silently dropped.
                        if (tab != null) {
                            tab.runPrimaryAction();
                            return;
                        }
                        return;
                    case 5:
                        WebViewActions tab2 = mainActivity2.getCurrentTab();
                        if (tab2 != null) {
                            tab2.runSecondaryAction();
                            return;
                        }
                        return;
                    case 6:
                        mainActivity2.setMode(PageMode.SURFING);
                        return;
                    case 7:
                        CoordinatorBinding coordinatorBinding3 = mainActivity2.binding;
                        if (coordinatorBinding3 != null) {
                            coordinatorBinding3.fab.addOnShowAnimationListener(new SurfingInputAnimator(mainActivity2));
                            CoordinatorBinding coordinatorBinding4 = ((MainActivity) this.activity).binding;
                            if (coordinatorBinding4 != null) {
                                // forceShow rather than r(), because r() refuses while the FAB's
                                // mode has ordinal 4, 5 or 7.
                                coordinatorBinding4.fab.forceShow();
                                CoordinatorBinding coordinatorBinding5 = ((MainActivity) this.activity).binding;
                                if (coordinatorBinding5 != null) {
                                    BottomAppBar bottomAppBar = coordinatorBinding5.bottomBar;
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
                throw null;
        }
    }
}
