/*
 * Each call creates a new EtAppDataImpl bound to the application context.
 */
package app.provider

import net.lantetix.phone.EtApplication
import net.lantetix.phone.common.etprovider.EtAppDataImpl

object AppDataFactory: () -> EtAppDataImpl {
    override fun invoke() = EtAppDataImpl(EtApplication.appContext)
}
