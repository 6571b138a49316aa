/*
 * Turns a string flow into a flow of decoded maps, one map for each upstream string.
 */
package net.lantetix.phone.common.etprovider.preference.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UiStateMapFlow(
    private val upstream: Flow<String>
) : Flow<HashMap<Int, Int>> {
    override suspend fun collect(collector: FlowCollector<HashMap<Int, Int>>) {
        // The flow is cold: each collect collects upstream again with a fresh decoder.
        upstream.collect(UiStateMapCollector(collector))
    }
}
