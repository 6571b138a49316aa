/*
 * Recovers from a failed clear by emitting Unit, so collectors get the same signal as on success.
 */
package net.lantetix.phone.common.etprovider.preference.interfaces

import kotlinx.coroutines.flow.FlowCollector

/**
 * 共用清除 [DataStore] 中的值的 Error Handler
 */
internal suspend fun ClearFlowErrorHandler(
    store: IBasePrefDataStore,
    collector: FlowCollector<Unit>,
    error: Throwable
) {
    collector.emit(Unit)
}
