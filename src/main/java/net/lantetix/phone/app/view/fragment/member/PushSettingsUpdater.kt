/*
 * On each Unit signal, asks the fragment to update its push settings; the argument is unused.
 */
package net.lantetix.phone.app.view.fragment.member

private class PushSettingsUpdater(private val fragment: GenericSettingsFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        fragment.updatePushSettings()
    }
}
