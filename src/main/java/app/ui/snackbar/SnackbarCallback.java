/*
 * Snackbar callback with no overrides; each event keeps the base behaviour.
 */
package app.ui.snackbar;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarCallback extends Snackbar.Callback {
}
