/*
 * Each call returns push() from the EtPetMemberImpl's preference, without wrapping it.
 */
package net.lantetix.phone.common.etprovider

internal class PetPushSupplier(
    private val impl: EtPetMemberImpl
) : () -> Any? {
    override fun invoke(): Any? = impl.preference.push()
}
