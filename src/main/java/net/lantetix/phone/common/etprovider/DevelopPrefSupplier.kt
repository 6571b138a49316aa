/*
 * Each call wraps the host's develop() value in EtPreference.DevelopPref and returns it.
 */
package net.lantetix.phone.common.etprovider

internal class DevelopPrefSupplier(
    private val preference: EtPreference
) : () -> Any? {
    override fun invoke(): Any? = EtPreference.DevelopPref(preference.host.develop())
}
