/*
 * Supplies a value chosen by kind: 0 creates a CMRegistrar on the impl's context, and any other
 * kind reads petMember() from its preference.
 */
package app.provider

import net.lantetix.phone.common.etprovider.EtPetMemberImpl
import net.lantetix.phone.module.CMRegistrar

class PetMemberSupplier(val impl: EtPetMemberImpl, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> CMRegistrar(impl.appContext)
            else -> { impl.preference.petMember()}
        }

    }
}
