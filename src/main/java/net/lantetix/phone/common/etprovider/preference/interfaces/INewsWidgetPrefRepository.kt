/*
 * A preference store contract that keeps integer UI states keyed by widget id, where each
 * operation returns a Flow.
 */
package net.lantetix.phone.common.etprovider.preference.interfaces

import kotlinx.coroutines.flow.Flow

interface INewsWidgetPrefRepository : IBasePrefDataStore {

    fun setNewsWidgetState(widgetId: Int, uiState: Int): Flow<Unit>

    fun getNewsWidgetStateMap(): Flow<HashMap<Int, Int>>

    fun removeNewsWidgetState(widgetId: Int): Flow<Unit>
}
