/*
 * A preference store that adds a String-typed read/write delegate for bannerRecord on top of the
 * base DataStore contract.
 */
package net.lantetix.phone.common.etprovider.preference.interfaces

import net.lantetix.phone.common.etprovider.preference.DataStoreReadWriteDelegate

interface IDongsenPrefRepository : IBasePrefDataStore {
    val bannerRecord: DataStoreReadWriteDelegate<String>
}
