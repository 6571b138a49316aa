/*
 * Wipes all entries in the store's DataStore, then signals completion with Unit.
 */
package net.lantetix.phone.common.etprovider.preference.interfaces

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.FlowCollector

/**
 * 共用清除 [DataStore] 中的值
 */
internal suspend fun ClearFlowLambda(
    store: IBasePrefDataStore,
    collector: FlowCollector<Unit>
) {
    store.dataStore.edit {
        it.clear()
    }
    // Reached only after edit has committed the clear.
    collector.emit(Unit)
}
