/*
 * Each call wraps the host's video() value in EtPreference.VideoPref and returns it.
 */
package net.lantetix.phone.common.etprovider

internal class VideoPrefSupplier(
    private val preference: EtPreference
) : () -> Any? {
    override fun invoke(): Any? = EtPreference.VideoPref(preference.host.video())
}
