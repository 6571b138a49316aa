/*
 * Each call wraps the host's memberTask() value in EtPreference.MemberTaskPref and returns it.
 */
package net.lantetix.phone.common.etprovider

internal class MemberTaskPrefSupplier(
    private val preference: EtPreference
) : () -> Any? {
    override fun invoke(): Any? = EtPreference.MemberTaskPref(preference.host.memberTask())
}
