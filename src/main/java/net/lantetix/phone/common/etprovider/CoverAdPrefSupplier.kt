/*
 * Each call wraps the host's coverAd() value in EtPreference.CoverAdPref and returns it.
 */
package net.lantetix.phone.common.etprovider

internal class CoverAdPrefSupplier(
    private val preference: EtPreference
) : () -> Any? {
    override fun invoke(): Any? = EtPreference.CoverAdPref(preference.host.coverAd())
}
