/*
 * One-argument callback on PullRefreshFragmentBase: mode 0 checks the cover ad passed as an
 * AdBean, and other modes ignore the argument and handle a shortcut click.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.model.data.bean.AdBean

internal class PullRefreshCallback(val base: PullRefreshFragmentBase, val mode: Int) :
    (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                base.checkCoverAd(p1 as AdBean)
            }
            else -> base.onShortcutClicked()
        }
    }
}
