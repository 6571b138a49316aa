/*
 * Recovers from a failed preference read by emitting the supplied value, so the flow still yields
 * one result.
 */
package net.lantetix.phone.common.etprovider.preference.interfaces

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * 共用讀取 [DataStore] 中的值的 Error Handler
 */
internal suspend fun <T> ReadValueErrorHandler(
    store: IBasePrefDataStore,
    key: Preferences.Key<T>,
    value: T,
    collector: FlowCollector<T>,
    error: Throwable
) {
    collector.emit(value)
}
