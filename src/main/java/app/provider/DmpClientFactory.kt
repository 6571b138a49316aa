/*
 * Each call builds a new EtDmpClientImpl on the application context and runs initialize() before
 * returning it.
 */
package app.provider

import net.lantetix.phone.EtApplication
import net.lantetix.phone.common.etprovider.EtDmpClientImpl

object DmpClientFactory : () -> EtDmpClientImpl {
    override fun invoke(): EtDmpClientImpl = EtDmpClientImpl(EtApplication.appContext).run {
        initialize()
        this
    }

}
