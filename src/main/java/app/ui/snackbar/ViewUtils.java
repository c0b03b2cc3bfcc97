/*
 * Static UI helpers: filling display metrics from a Context, turning an HTML string into styled
 * text, and reading a string resource with an empty fallback. Both Context helpers accept null and
 * fall back to an empty result instead of throwing.
 */
package app.ui.snackbar;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public final class ViewUtils {
    

    public static final DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // From API 30 the metrics come from the context's own display through getRealMetrics.
        // Older versions use the window manager's default display through getMetrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (context != null) {
                Display display = context.getDisplay();
                if (display != null) {
                    display.getRealMetrics(displayMetrics);
                }
            }
        } else {
            // A null context, or a service that is not a WindowManager, leaves the window manager
            // null and the metrics unfilled.
            Object systemService = context != null ? context.getSystemService(Context.WINDOW_SERVICE) : null;
            if (systemService instanceof WindowManager) {
            } else {
                systemService = null;
            }
            WindowManager windowManager = (WindowManager) systemService;
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                if (display != null) {
                    display.getMetrics(displayMetrics);
                }
            }
        }
        // If no display was reached, the metrics keep their freshly constructed defaults.
        return displayMetrics;
    }
    
    
    public static final Spanned parseHtml(String html) {
        // This overload needs API 24 or higher.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
    
    
    /**
     * Returns the resource text, or "" when the context or its Resources is null.
     */
    public static final String getStringOrEmpty(Context context, int resourceId) {
        String text;
        Resources resources;
        if (context != null) {
            resources = context.getResources();
        } else {
            resources = null;
        }
        // The assignment inside the condition reads the string only when resources exist.
        if (resources == null || (text = resources.getString(resourceId)) == null) {
            text = "";
        }
        return text;
    }
    
    
}
