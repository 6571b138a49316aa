/*
 * Each call wraps the host's location() value in EtPreference.LocationPref and returns it.
 */
package net.lantetix.phone.common.etprovider

internal class LocationPrefSupplier(
    private val preference: EtPreference
) : () -> Any? {
    override fun invoke(): Any? = EtPreference.LocationPref(preference.host.location())
}
