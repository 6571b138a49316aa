/*
 * Recovers from a failed preference write by still emitting Unit, so collectors complete as if the
 * write had gone through.
 */
package net.lantetix.phone.common.etprovider.preference.interfaces

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * 共用對 [DataStore] 寫入值的 Error Handler
 */
internal suspend fun <T> WriteValueFlowErrorHandler(
    store: IBasePrefDataStore,
    key: Preferences.Key<T>,
    collector: FlowCollector<Unit>,
    error: Throwable
) {
    collector.emit(Unit)
}
