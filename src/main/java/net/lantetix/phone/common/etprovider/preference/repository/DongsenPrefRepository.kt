/*
 * Binds a single string preference to the injected DataStore through a DataStoreReadWriteDelegate,
 * using a fixed key.
 */
package net.lantetix.phone.common.etprovider.preference.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import net.lantetix.phone.common.etprovider.preference.DataStoreReadWriteDelegate
import net.lantetix.phone.common.etprovider.preference.interfaces.IDongsenPrefRepository

class DongsenPrefRepository(
    override val dataStore: DataStore<Preferences>
) : IDongsenPrefRepository {
    companion object PreferencesKeys {
        /**
         * Private, so this key is reachable only through the delegate below.
         */
        private val bannerRecordKey = stringPreferencesKey("key_dongsen_banner_records")
    }

    /**
     * The delegate receives this repository rather than the DataStore itself, so it reaches
     * storage through the overridden dataStore property.
     */
    override val bannerRecord: DataStoreReadWriteDelegate<String> = DataStoreReadWriteDelegate(
        this,
        bannerRecordKey,
        ""
    )
}
