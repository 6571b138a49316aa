/*
 * With kind 0 it builds Koin parameters holding the fragment's log tag; any other kind refreshes
 * the fragment's list.
 */
package net.lantetix.phone.app.view.fragment

import org.koin.core.parameter.parametersOf

class PullRefreshLambda(private val fragment: PullRefreshFragmentBase, private val kind: Int) :
    () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> parametersOf(fragment.logTag)
        else -> fragment.refreshList()
    }
}
