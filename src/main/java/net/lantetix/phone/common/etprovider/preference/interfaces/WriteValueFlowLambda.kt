/*
 * Stores one value under a key in the store's DataStore, then emits Unit.
 */
package net.lantetix.phone.common.etprovider.preference.interfaces

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.FlowCollector

/**
 * 共用對 [DataStore] 寫入值
 */
internal suspend fun <T> WriteValueFlowLambda(
    store: IBasePrefDataStore,
    key: Preferences.Key<T>,
    value: T,
    collector: FlowCollector<Unit>
) {
    store.dataStore.edit {
        it[key] = value
    }
    // Reached only after edit has committed the new value.
    collector.emit(Unit)
}
