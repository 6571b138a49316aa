/*
 * Turns a flow bar item click into a shortcut category click on the pager fragment.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.model.data.bean.SubChannelBean
import net.lantetix.phone.widget.FlowBar

internal class ChannelPagerShortcutClickListener(private val fragment: ChannelPagerFragment) : FlowBar.IOnItemClickListener {

    override fun onItemClick(data: FlowBar.IFlowBarData) {
        // The cast requires every item in the bar to be a SubChannelBean; any other IFlowBarData
        // throws ClassCastException.
        val shortcut = data as SubChannelBean

        fragment.handleShortcutCategoryClicked(shortcut)
    }
}
