/*
 * Each call wraps the host's showcase() value in EtPreference.ShowcasePref and returns it.
 */
package net.lantetix.phone.common.etprovider

internal class ShowcasePrefSupplier(
    private val preference: EtPreference
) : () -> Any? {
    override fun invoke(): Any? = EtPreference.ShowcasePref(preference.host.showcase())
}
