/*
 * Each call wraps the host's default_() value in EtPreference.PreRollAdPref and returns it.
 */
package net.lantetix.phone.common.etprovider

internal class PreRollAdPrefSupplier(
    private val preference: EtPreference
) : () -> Any? {
    override fun invoke(): Any? = EtPreference.PreRollAdPref(preference.host.default_())
}
