/*
 * Singleton whose static block runs once. It builds the preferences key for the on-boarding flag
 * and a delegate for a preferences DataStore named "general", whose work runs on the IO dispatcher
 * under a supervisor job. getDataStore resolves that delegate for a given Context.
 * StoreOnBoardingShownAction writes through the same key.
 */
package app.data.datastore;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * Holder for data store
 */
public final class DataStoreHolder {

    public static final DataStoreHolder INSTANCE = new DataStoreHolder();
    /**
     * Single-entry array; index 0 is the reference to the dataStore property, passed to getValue.
     */
    public static final KProperty<Object>[] propertyDelegates;
    public static final Preferences.Key<Boolean> onBoardingShowedKey;
    public static final ReadOnlyProperty<Context, DataStore<Preferences>> dataStore;

    static {
        KProperty[] delegates = new KProperty[1];
        PropertyReference1Impl reference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DataStoreHolder.class), "dataStore",
                "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;");
        delegates[0] = reference;
        propertyDelegates = delegates;
        onBoardingShowedKey = PreferencesKeys.booleanKey("on_boarding_showed");
        // No migrations: every context gets an empty list.
        kotlin.jvm.functions.Function1<Context, java.util.List<androidx.datastore.core.DataMigration<Preferences>>> migrations = context -> Collections.emptyList();
        // With a SupervisorJob, one failed child coroutine does not cancel the scope's other work.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
        Intrinsics.checkNotNullParameter("general", "name");
        Intrinsics.checkNotNullParameter(migrations, "migrations");
        Intrinsics.checkNotNullParameter(scope, "scope");
        // null means no corruption handler is installed.
        dataStore = PreferenceDataStoreDelegateKt.preferencesDataStore("general", null, migrations, scope);
    }

    /**
     * The "general" DataStore of the application that holds context.
     */
    public final DataStore<Preferences> getDataStore(Context context) {
        // The delegate takes the context as receiver, together with the property reference built
        // in the static block.
        return dataStore.getValue(context, propertyDelegates[0]);
    }

}
