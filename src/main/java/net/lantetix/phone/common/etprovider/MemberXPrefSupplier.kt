/*
 * Each call wraps the host's memberX() value in EtPreference.MemberXPref and returns it.
 */
package net.lantetix.phone.common.etprovider

internal class MemberXPrefSupplier(
    private val preference: EtPreference
) : () -> Any? {
    override fun invoke(): Any? = EtPreference.MemberXPref(preference.host.memberX())
}
