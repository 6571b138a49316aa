/*
 * Each call returns push() from the EtMemberXImpl's preference, without wrapping it.
 */
package net.lantetix.phone.common.etprovider

internal class PushSupplier(
    private val impl: EtMemberXImpl
) : () -> Any? {
    override fun invoke(): Any? = impl.preference.push()
}
