/*
 * Each call wraps the host's event() value in EtPreference.EventPref and returns it.
 */
package net.lantetix.phone.common.etprovider

internal class EventPrefSupplier(
    private val preference: EtPreference
) : () -> Any? {
    override fun invoke(): Any? = EtPreference.EventPref(preference.host.event())
}
