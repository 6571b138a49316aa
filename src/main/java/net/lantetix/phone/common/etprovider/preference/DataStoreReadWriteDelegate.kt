/*
 * Fixes one key and its default value to an IBasePrefDataStore, so callers work with a single
 * preference without passing the key again. Reads fall back to defaultValue, and both write paths
 * use the same key.
 */
package net.lantetix.phone.common.etprovider.preference

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.common.etprovider.preference.interfaces.IBasePrefDataStore

/**
 * 可用於預設DataStore的讀寫類別
 */
class DataStoreReadWriteDelegate<T>(
    private val prefDataStore: IBasePrefDataStore,
    private val prefKey: Preferences.Key<T>,
    private val defaultValue: T
) {

    /**
     * 讀取DataStore內的數值，回傳Flow
     */
    fun readFlow(): Flow<T> = prefDataStore.readValueFlow(prefKey, defaultValue)

    /**
     * 將value寫進DataStore
     */
    suspend fun write(value: T) {
        // This suspends until writeValue returns. writeFlow is the variant that does not suspend
        // and returns a Flow instead.
        prefDataStore.writeValue(prefKey, value)
    }

    /**
     * 將value寫進DataStore，回傳Flow
     */
    fun writeFlow(value: T): Flow<Unit> = prefDataStore.writeValueFlow(prefKey, value)
}
