/*
 * Click listener that dismisses the Snackbar given at construction, whichever view was clicked.
 */
package app.ui.snackbar;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarDismissListener implements View.OnClickListener {
    
    public final Snackbar snackbar;
    
    
    public SnackbarDismissListener(Snackbar snackbar) {
        this.snackbar = snackbar;
    }
    
    
    @Override
    public final void onClick(View v) {
        this.snackbar.dismiss();
    }
}
