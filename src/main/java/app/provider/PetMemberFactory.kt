/*
 * Each invocation constructs a fresh EtPetMemberImpl that wraps the application context.
 */
package app.provider

import net.lantetix.phone.EtApplication
import net.lantetix.phone.common.etprovider.EtPetMemberImpl

object PetMemberFactory: () -> EtPetMemberImpl {
    override fun invoke(): EtPetMemberImpl = EtPetMemberImpl(EtApplication.appContext)
}
