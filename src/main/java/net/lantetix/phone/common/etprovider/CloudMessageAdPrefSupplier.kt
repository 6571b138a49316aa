/*
 * Each call wraps the host's cloudMessage() value in EtPreference.CloudMessageAdPref and returns
 * it.
 */
package net.lantetix.phone.common.etprovider

internal class CloudMessageAdPrefSupplier(
    private val preference: EtPreference
) : () -> Any? {
    override fun invoke(): Any? = EtPreference.CloudMessageAdPref(preference.host.cloudMessage())
}
