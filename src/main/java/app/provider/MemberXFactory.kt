/*
 * Each call returns a new EtMemberXImpl created with the application context.
 */
package app.provider

import net.lantetix.phone.EtApplication
import net.lantetix.phone.common.etprovider.EtMemberXImpl

object MemberXFactory: () -> EtMemberXImpl {
    override fun invoke(): EtMemberXImpl = EtMemberXImpl(EtApplication.appContext)
}
