/*
 * Adapter that creates MemberCenterPointShopViewHolder rows and copies the list holder's image
 * loader, click listener, price width limit and breakLineHelper into each, so every row shares one
 * set of settings.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.ViewGroup


import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData

class MemberCenterPointShopListAdapter(val listViewHolder: MemberCenterPointShopListViewHolder) : EtRecyclerViewAdapterBase<IAdapterData, EtRecyclerViewHolder>() {

    override fun getItemCount(): Int {
        // A null list gives zero rows.
        return list?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {

        return MemberCenterPointShopViewHolder.create(parent, listViewHolder.imageLoader)
                .apply {
                    eventClickListener = listViewHolder.eventClickListener
                    // These values are read only at creation time, so the list holder must set
                    // them before rows are created for them to take effect.
                    maxWidthForPrice = listViewHolder.maxWidthForPrice
                    breakLineHelper = listViewHolder.breakLineHelper
                }
    }
}
