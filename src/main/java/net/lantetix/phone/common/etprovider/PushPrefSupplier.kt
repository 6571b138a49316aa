/*
 * Each call wraps the host's push() value in EtPreference.PushPref and returns it.
 */
package net.lantetix.phone.common.etprovider

internal class PushPrefSupplier(
    private val preference: EtPreference
) : () -> Any? {
    override fun invoke(): Any? = EtPreference.PushPref(preference.host.push())
}
