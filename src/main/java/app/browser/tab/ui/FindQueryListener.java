/*
 * Runs a find-in-page search when the user confirms the query from the keyboard, hiding the find
 * dialog first and then letting the WebView highlight each match of the field's text.
 */
package app.browser.tab.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

public final class FindQueryListener implements TextView.OnEditorActionListener {

    public final TabFragment controller;
    public final AppCompatEditText searchField;

    public FindQueryListener(TabFragment controller, AppCompatEditText searchField) {
        this.controller = controller;
        this.searchField = searchField;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action is consumed; returning false for other actions leaves them to the
        // editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (controller.findDialog != null){
                controller.findDialog.hide();
            }
            // findAllAsync reports its results later through the WebView's find listener, so this
            // returns at once.
            controller.webView.findAllAsync(String.valueOf(searchField.getText()));
            return true;
        } else {
            return false;
        }
    }
}
