/*
 * Each call wraps the host's premiumn() value in EtPreference.PremiumPref and returns it.
 */
package net.lantetix.phone.common.etprovider

internal class PremiumPrefSupplier(
    private val preference: EtPreference
) : () -> Any? {
    override fun invoke(): Any? = EtPreference.PremiumPref(preference.host.premiumn())
}
