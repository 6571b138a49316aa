/*
 * On each signal, scrolls the fragment's recycler view to the top or refreshes it; nothing happens
 * when the binding or its recycler view is null.
 */
package net.lantetix.phone.app.view.fragment.member

import net.lantetix.module.common.extensions.scrollToTopOrRefresh

private class ScrollToTopAction(private val fragment: GenericSettingsFragment) : (Unit) -> Unit {

    override fun invoke(p1: Unit) {
        fragment.binding?.recyclerView?.scrollToTopOrRefresh(NoOpAction)
    }
}
