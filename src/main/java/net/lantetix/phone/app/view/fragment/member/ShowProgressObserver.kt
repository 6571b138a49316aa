/*
 * Shows or hides the fragment's progress for each emitted value and ignores nulls, so a null
 * leaves the progress unchanged.
 */
package net.lantetix.phone.app.view.fragment.member

private class ShowProgressObserver(private val fragment: GenericSettingsFragment) : (Boolean?) -> Unit {

    override fun invoke(show: Boolean?) {
        show?.let { fragment.showProgress(it) }
    }
}
