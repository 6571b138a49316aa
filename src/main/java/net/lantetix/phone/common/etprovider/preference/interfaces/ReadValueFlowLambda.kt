/*
 * Emits one key's value from the store's first preferences snapshot.
 */
package net.lantetix.phone.common.etprovider.preference.interfaces

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

/**
 * 共用讀取 [DataStore] 中的值
 */
internal suspend fun <T> ReadValueFlowLambda(
    store: IBasePrefDataStore,
    key: Preferences.Key<T>,
    defaultValue: T,
    collector: FlowCollector<T>
) {
    // An empty data flow or an absent key both make it emit defaultValue.
    collector.emit(store.dataStore.data.firstOrNull()?.get(key) ?: defaultValue)
}
