package app.prefs;

import android.content.Context;

import i.n.c.j_2;

public final class ContextPrefsStore extends PrefsStore {
    public Context context;

    public ContextPrefsStore(Context context) {
        super(context);
        // super() has already used context, so this check adds nothing on that path.
        j_2.e(context, "context");

        this.context = context;
    }

}
