/*
 * Each call wraps the host's tabSettingsHide() value in EtPreference.TabSettingsHidePref and
 * returns it.
 */
package net.lantetix.phone.common.etprovider

internal class TabSettingsHidePrefSupplier(
    private val preference: EtPreference
) : () -> Any? {
    override fun invoke(): Any? = EtPreference.TabSettingsHidePref(preference.host.tabSettingsHide())
}
