/*
 * Ignores its Unit argument and asks the hook to show the login request dialog.
 */
package net.lantetix.phone.app.view.activity

class ShowLoginDialogAction(private val hook: EventBaseActivity.EventActivityHook) : (Unit) -> Unit {
    override fun invoke(v: Unit) {
        hook.showRequestLoginDialog()
    }
}
