/*
 * Suspend lambda that receives mutable preferences and sets the on-boarding flag key to the
 * boolean captured at construction. It follows the coroutine lambda protocol: create makes a copy
 * bound to the preferences and a new completion, and invokeSuspend on that copy does the write.
 * invoke writes straight to its argument without making a copy.
 */
package app.data.datastore;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Action which receives a preferences editor object and stores the new isOnBoardingShowed value.
 */
@DebugMetadata(c = "com.example.browser.repository.datastore.DataStoreRepository$storeOnBoardingShowed$2", f = "DataStoreRepository.kt", l = {}, m = "invokeSuspend")
public final class StoreOnBoardingShownAction extends SuspendLambda implements Function2<Object, Object, Object> {

    // Null until create() assigns it on the copy it returns, so invokeSuspend() must run on that
    // copy, never on an instance built directly by the constructor.
    public MutablePreferences editor;
    public final boolean onBoardingShowed;

    public StoreOnBoardingShownAction(boolean onBoardingShowed, Continuation<? super StoreOnBoardingShownAction> completion) {
        // Arity 2 counts the preferences argument and the continuation.
        super(2, (Continuation) completion);
        this.onBoardingShowed = onBoardingShowed;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If resumed with a failure result this rethrows it, so the key is not set.
        ResultKt.throwOnFailure(result);
        // Overwrites any earlier value stored under the shared key.
        editor.set(DataStoreHolder.onBoardingShowedKey, onBoardingShowed);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object prefsObj, Continuation<?> completion) {
        // The copy keeps the captured flag but gets the caller's completion.
        StoreOnBoardingShownAction action = new StoreOnBoardingShownAction(onBoardingShowed, (Continuation) completion);
        action.editor = (MutablePreferences) prefsObj;
        return (Continuation<Unit>) (Continuation) action;
    }

    @Override
    public Object invoke(Object prefsObj, Object continuation) {
        MutablePreferences prefs = (MutablePreferences) prefsObj;
        Continuation completion = (Continuation) continuation;
        boolean show = this.onBoardingShowed;
        // The context is read and discarded; a null continuation is tolerated.
        if (completion != null)
            completion.getContext();
        Unit unit = Unit.INSTANCE;
        // Unit is never a failure value, so this check cannot throw.
        ResultKt.throwOnFailure(unit);
        // The write happens immediately, with no suspension point, and Unit is returned.
        prefs.set(DataStoreHolder.onBoardingShowedKey, show);
        return unit;
    }

}
