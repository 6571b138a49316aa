package net.lantetix.phone.common.etprovider.preference.interfaces

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

/**
 * 以 [DataStore] 保存的偏好設定的共用讀寫。
 * A failed read gives the default value and a failed write or clear still completes, so
 * callers never see DataStore errors.
 */
interface IBasePrefDataStore {

    val dataStore: DataStore<Preferences>

    /**
     * One snapshot of the value under [key], or [defaultValue] when it is missing.
     */
    fun <T> readValueFlow(key: Preferences.Key<T>, defaultValue: T): Flow<T> =
        flow<T> { ReadValueFlowLambda(this@IBasePrefDataStore, key, defaultValue, this) }
            .catch { ReadValueErrorHandler(this@IBasePrefDataStore, key, defaultValue, this, it) }

    suspend fun <T> writeValue(key: Preferences.Key<T>, value: T) {
        dataStore.edit { it.SetPreferenceLambda(key, value) }
    }

    /**
     * Emits Unit once the value is committed.
     */
    fun <T> writeValueFlow(key: Preferences.Key<T>, value: T): Flow<Unit> =
        flow { WriteValueFlowLambda(this@IBasePrefDataStore, key, value, this) }
            .catch { WriteValueFlowErrorHandler(this@IBasePrefDataStore, key, this, it) }

    /**
     * Removes every key of this store.
     */
    suspend fun clear() {
        flow { ClearFlowLambda(this@IBasePrefDataStore, this) }
            .catch { ClearFlowErrorHandler(this@IBasePrefDataStore, this, it) }
            .collect()
    }
}
