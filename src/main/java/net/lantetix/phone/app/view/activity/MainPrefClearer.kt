/*
 * Clears the preference store fetched from Koin, looked up as the repository type and used through
 * its base store interface.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.common.etprovider.preference.interfaces.IBasePrefDataStore
import net.lantetix.phone.common.etprovider.preference.interfaces.IDongsenPrefRepository
import org.koin.android.ext.android.get

internal suspend fun Main.clearPrefs() {
    val prefRepo: IBasePrefDataStore = get<IDongsenPrefRepository>()
    prefRepo.clear()
}
