package app.data.datastore;

import i.i_2;
import i.k.d;
import i.k.j.a.e;
import i.k.j.a.h_2;
import i.n.b.p;

/**
 * Action which receives a preferences editor object and stores the new isOnBoardingShowed value.
 */
@e(c = "com.example.browser.repository.datastore.DataStoreRepository$storeOnBoardingShowed$2", f = "DataStoreRepository.kt", l = {}, m = "invokeSuspend")
public final class StoreOnBoardingShownAction extends h_2 implements p {

    // Null until c() assigns it on the copy it returns, so n() must run on that copy, never on an
    // instance built directly by the constructor.
    public h.n.b.g.a editor;
    public final boolean onBoardingShowed;

    // The flag is fixed here; each run gets a fresh copy carrying the same value.
    public StoreOnBoardingShownAction(boolean onBoardingShowed, d<? super StoreOnBoardingShownAction> dVar) {
        super(2, (d) dVar);
        this.onBoardingShowed = onBoardingShowed;
    }

    @Override
    public final Object n(Object result) {
        b.c.a.a.a.p0(result);
        // Written under the shared DataStoreHolder key, so readers of that key see this value.
        editor.d(DataStoreHolder.onBoardingShowedKey, onBoardingShowed);
        return i_2.a;
    }

    @Override
    public final d<i_2> c(Object obj, d<?> dVar) {
        // A new action per call keeps the editor from one edit from leaking into another.
        StoreOnBoardingShownAction action = new StoreOnBoardingShownAction(onBoardingShowed, (d) dVar);
        action.editor = (h.n.b.g.a) obj;
        return (d<i_2>) (d) action;
    }

    @Override
    public Object j(Object prefsObj, Object continuation) {
        h.n.b.g.a prefs = (h.n.b.g.a) prefsObj;
        d dVar = (d) continuation;
        boolean show = this.onBoardingShowed;
        if (dVar != null)
            dVar.d();
        i_2 unit = i_2.a;
        b.c.a.a.a.p0(unit);
        prefs.d(DataStoreHolder.onBoardingShowedKey, show);
        return unit;
    }

}
