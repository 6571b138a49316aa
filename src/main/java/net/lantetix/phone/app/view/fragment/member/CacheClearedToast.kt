/*
 * Function object that shows the cache-cleared toast on the settings fragment each time it is
 * invoked; its Unit argument is ignored.
 */
package net.lantetix.phone.app.view.fragment.member

import net.lantetix.phone.R

internal class CacheClearedToast(val fragment: GenericSettingsFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        fragment.showToast(R.string.generic_settings_cache_cleared)
    }
}
