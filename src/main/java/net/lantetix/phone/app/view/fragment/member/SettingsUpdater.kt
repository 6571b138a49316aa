package net.lantetix.phone.app.view.fragment.member

private class SettingsUpdater(private val fragment: GenericSettingsFragment) : (List<Any>) -> Unit {
    /**
     * Passes the whole settings list to the fragment unchanged.
     */
    override fun invoke(p1: List<Any>) {
        fragment.updateSettings(p1)
    }
}
