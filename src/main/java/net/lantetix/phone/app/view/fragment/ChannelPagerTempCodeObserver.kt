/*
 * Passes a member temp code result to the fragment's navi view via setTempCode.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean

internal class ChannelPagerTempCodeObserver(private val fragment: ChannelPagerFragment) : Function1<Any?, Unit> {
    /**
     * A null value or a null naviView does nothing; any non-null value that is not a
     * MemberXTempCodeBean throws ClassCastException.
     */
    override fun invoke(it: Any?) {
        (it as MemberXTempCodeBean?)?.let { bean ->
            fragment.naviView?.setTempCode(bean.tempCode)
        }
    }

}
