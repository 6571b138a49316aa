/*
 * Each call wraps the host's ad() value in EtPreference.AppPref and returns it as Any?.
 */
package net.lantetix.phone.common.etprovider

internal class AdPrefSupplier(
    private val preference: EtPreference
) : () -> Any? {
    override fun invoke(): Any? = EtPreference.AppPref(preference.host.ad())
}
