/*
 * Each call wraps the host's default_() value in EtPreference.AppPref and returns it.
 */
package net.lantetix.phone.common.etprovider

internal class DefaultAppPrefSupplier(
    private val preference: EtPreference
) : () -> Any? {
    override fun invoke(): Any? = EtPreference.AppPref(preference.host.default_())
}
