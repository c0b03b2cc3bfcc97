package app.data.datastore;

import g.a.d0;
import g.a.m0;
import g.a.v1;

import h.n.b.g.d;

import i.n.c.j_2;
import i.n.c.n;
import i.n.c.r;
import i.r.f;

import java.util.Objects;

/**
 * Holder for data store
 */
public final class DataStoreHolder {

    public static final DataStoreHolder INSTANCE = new DataStoreHolder();
    public static final f<Object>[] propertyDelegates;
    public static final d.a<Boolean> onBoardingShowedKey;
    public static final i.o.a dataStore;

    static {
        // One slot, holding the reference for the single dataStore property.
        f[] delegates = new f[1];
        n reference = new n(r.a(DataStoreHolder.class), "dataStore",
                "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;");
        Objects.requireNonNull(r.a);
        delegates[0] = reference;
        propertyDelegates = delegates;
        // Changing this name makes values stored under the old name unreadable.
        onBoardingShowedKey = b.b.a.a.a.i("on_boarding_showed", "name", "on_boarding_showed");
        i.j.f migrations = i.j.f.e_3;
        d0 scope = b.c.a.a.a.a(m0.b.plus(new v1(null)));
        j_2.e("general", "name");
        j_2.e(migrations, "migrations");
        j_2.e(scope, "scope");
        // Uses the same "general" name as the check above; the two must change together.
        dataStore = new h.n.b.b_2("general", null, migrations, scope);
    }

}
