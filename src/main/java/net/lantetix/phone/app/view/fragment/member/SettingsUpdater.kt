/*
 * Passes each emitted list of setting item beans to the fragment's updateSettings, so the screen
 * shows the latest list.
 */
package net.lantetix.phone.app.view.fragment.member

import net.lantetix.phone.app.model.data.bean.SettingItemBean

private class SettingsUpdater(private val fragment: GenericSettingsFragment) : (List<SettingItemBean>) -> Unit {
    override fun invoke(p1: List<SettingItemBean>) {
        fragment.updateSettings(p1)
    }
}
