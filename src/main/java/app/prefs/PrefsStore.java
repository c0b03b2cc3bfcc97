/*
 * Opens the app's default preferences file in private mode once, at construction. It keeps both
 * the preferences and a single editor obtained from them. Reads go through readBoolean.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public class PrefsStore {
    public final SharedPreferences prefs;
    /**
     * One editor is created and shared. Its changes reach the file only after commit or apply.
     */
    public SharedPreferences.Editor editor;

    public PrefsStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Private mode. Package "a.b" gives file "a.b_preferences", the default preferences
        // file.
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(prefs, "getDefaultSharedPreferences(context)");
        this.prefs = prefs;
        SharedPreferences.Editor editor = this.prefs.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "sharedPreferences.edit()");
        this.editor = editor;
    }

    public final boolean readBoolean(String key, boolean defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Returns defaultValue when the key is absent.
        return this.prefs.getBoolean(key, defaultValue);
    }
}
