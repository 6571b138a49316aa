package net.lantetix.phone.common.etprovider.preference.interfaces

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * 共用對 [MutablePreferences] 寫入值
 */
internal fun <T> MutablePreferences.SetPreferenceLambda(
    key: Preferences.Key<T>,
    value: T
) {
    set(key, value)
}
