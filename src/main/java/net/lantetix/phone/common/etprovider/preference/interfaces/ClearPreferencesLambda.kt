/*
 * An edit block that removes every key from the MutablePreferences it receives.
 */
package net.lantetix.phone.common.etprovider.preference.interfaces

import androidx.datastore.preferences.core.MutablePreferences

val ClearPreferencesLambda: suspend (MutablePreferences) -> Unit = {
    it.clear()
}
