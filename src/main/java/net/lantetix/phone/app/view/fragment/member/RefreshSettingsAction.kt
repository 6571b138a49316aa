/*
 * Refresh action that hides the progress indicator, reloads settings through the view model, then
 * sets the fragment's chromeVersionChecking flag.
 */
package net.lantetix.phone.app.view.fragment.member

internal class RefreshSettingsAction(private val fragment: GenericSettingsFragment) : () -> Unit {
    override fun invoke() {
        fragment.showProgress(false)
        fragment.viewModel.refreshSettings()
        fragment.chromeVersionChecking = true
    }
}
