/*
 * Each call returns a new EtPreference created from the application context.
 */
package app.provider

import net.lantetix.phone.EtApplication
import net.lantetix.phone.common.etprovider.EtPreference

object PreferenceFactory: () -> EtPreference {
    override fun invoke(): EtPreference = EtPreference(EtApplication.appContext)
}
