/*
 * Each call yields a new EtStringRes built on the application context.
 */
package app.provider

import net.lantetix.phone.EtApplication
import net.lantetix.phone.common.etprovider.EtStringRes

object StringResFactory : () -> EtStringRes {
    override fun invoke() = EtStringRes(EtApplication.appContext)
}
