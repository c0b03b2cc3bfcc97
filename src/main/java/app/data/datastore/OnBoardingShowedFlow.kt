/*
 * Turns a flow of Preferences snapshots into a flow of Booleans: collecting it collects the
 * upstream through an inner collector that passes on the stored on-boarding flag.
 */
package app.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnBoardingShowedFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(OnBoardingShowedCollector(collector))
    }

    class OnBoardingShowedCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A snapshot without the key counts as not shown, so false is emitted.
            downstream.emit(value[DataStoreHolder.onBoardingShowedKey] ?: false)
        }
    }
}
