package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.ViewGroup


import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData

/**
 * The rows of the member centre's benefit shop section.
 */
class MemberCenterBenefitShopAdapter(val listViewHolder: MemberCenterBenefitShopListViewHolder) : EtRecyclerViewAdapterBase<IAdapterData, EtRecyclerViewHolder>() {

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
        // The listener is copied from the list holder when each item holder is created.
        return MemberCenterBenefitShopViewHolder.create(parent, listViewHolder.imageLoader)
            .apply {
                eventClickListener = listViewHolder.eventClickListener
            }
    }
}
