/*
 * Each call returns memberX() from the EtMemberXImpl's preference, without wrapping it.
 */
package net.lantetix.phone.common.etprovider

internal class MemberXSupplier(
    private val impl: EtMemberXImpl
) : () -> Any? {
    override fun invoke(): Any? = impl.preference.memberX()
}
