/*
 * PrefsStore subclass that also keeps the Context it was built with in a mutable field.
 */
package app.prefs;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class ContextPrefsStore extends PrefsStore {
    public Context context;

    public ContextPrefsStore(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");

        this.context = context;
    }

}
