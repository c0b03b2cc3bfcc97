package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import i.n.c.j_2;

public class PrefsStore {
    public final SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public PrefsStore(Context context) {
        j_2.e(context, "context");
        // Mode 0 is private. Package "a.b" gives file "a.b_preferences", the default preferences
        // file.
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
        j_2.d(prefs, "getDefaultSharedPreferences(context)");
        this.prefs = prefs;
        // One editor is kept for the store's lifetime; its edits persist only after apply or
        // commit.
        SharedPreferences.Editor editor = this.prefs.edit();
        j_2.d(editor, "sharedPreferences.edit()");
        this.editor = editor;
    }

    public final boolean readBoolean(String key, boolean defaultValue) {
        j_2.e(key, "key");
        return this.prefs.getBoolean(key, defaultValue);
    }
}
