package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase

class MemberCenterPointShopListAdapter(val listViewHolder: MemberCenterPointShopListViewHolder) : EtRecyclerViewAdapterBase() {

    override fun getItemCount(): Int {
        return list?.size ?: -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // The listener, price width and line-break helper are copied from the list holder when
        // each item holder is created. Later changes are not seen by existing holders.
        return MemberCenterPointShopViewHolder.create(parent, listViewHolder.imageLoader)
                .apply {
                    eventClickListener = listViewHolder.eventClickListener
                    maxWidthForPrice = listViewHolder.maxWidthForPrice
                    breakLineHelper = listViewHolder.breakLineHelper
                }
    }
}
