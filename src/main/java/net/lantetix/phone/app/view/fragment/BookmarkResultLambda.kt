/*
 * Callback taking Unit: type 0 opens the bookmark fragment's login dialog, and any other type
 * shows the warning page error if a warning page exists.
 */
package net.lantetix.phone.app.view.fragment

internal class BookmarkResultLambda(private val fragment: BookmarkFragment, private val type: Int) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        when (type) {
            0 -> fragment.showLoginDialog()
            else -> fragment.warningPage?.showError()
        }
    }
}
