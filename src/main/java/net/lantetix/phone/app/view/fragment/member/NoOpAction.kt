/*
 * Stateless action that does nothing, passed where a callback is required, as in
 * scrollToTopOrRefresh.
 */
package net.lantetix.phone.app.view.fragment.member

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
