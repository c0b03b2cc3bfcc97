/*
 * Marks on-boarding as shown. A viewModelScope coroutine edits the application's preferences
 * DataStore and sets the same key that OnBoardingShowedFlow reads to true.
 */
@file:JvmName("StoreOnBoardingShowedContinuation")

package app.viewmodel

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import app.browser.core.viewmodel.OnBoardingViewModel
import app.data.datastore.DataStoreHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun OnBoardingViewModel.storeOnBoardingShowed(): Job {
    return viewModelScope.launch {
        // The dataStore extension property is a member of DataStoreHolder.
        with(DataStoreHolder.INSTANCE) {
            // edit applies the change atomically and suspends until it is written.
            getDataStore(getApplication<Application>()).edit { pref ->
                pref[DataStoreHolder.onBoardingShowedKey] = true
            }
        }
    }
}
