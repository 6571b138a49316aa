/*
 * Each call wraps the host's tabSettingsDisplayed() value in EtPreference.TabSettingsDisplayedPref
 * and returns it.
 */
package net.lantetix.phone.common.etprovider

internal class TabSettingsDisplayedPrefSupplier(
    private val preference: EtPreference
) : () -> Any? {
    override fun invoke(): Any? = EtPreference.TabSettingsDisplayedPref(preference.host.tabSettingsDisplayed())
}
