/*
 * Binds a list of SubChannelBean to a SubscriptionBar and forwards the bar's item clicks to
 * onItemViewClickListener, with the item view type and the clicked bean.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import net.lantetix.phone.app.model.data.bean.SubChannelBean
import net.lantetix.phone.app.model.data.bean.toSubscriptionList
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.widget.SubscriptionBar
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase

class SubChannelsHolder(private val subscriptionBar: SubscriptionBar) :
        RecyclerAdapterBase.ViewHolder<AdapterData>(subscriptionBar) {

    override fun onBindData(data: AdapterData) {
        @Suppress("UNCHECKED_CAST")
        val list = data.bean as List<SubChannelBean>
        val subscriptionList = list.toSubscriptionList()
        subscriptionBar.setList(subscriptionList)
        // The bar's position indexes the original list, so toSubscriptionList has to keep one
        // entry per bean in the same order. The listener is replaced on each bind.
        subscriptionBar.setOnItemClickListener { view, position ->
            onItemViewClickListener?.onClick(view, itemViewType, list[position] as AdapterData)
        }
    }

    override fun onUnbindData() {
        super.onUnbindData()
        // Empties the bar so a recycled holder shows no stale channels.
        subscriptionBar.setList(null)
    }
}
