package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase

class MemberCenterRedemptionListAdapter(val listViewHolder: MemberCenterRedemptionListViewHolder) : EtRecyclerViewAdapterBase() {

    override fun getItemCount(): Int {
        return list?.size ?: -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // eventClickListener is copied at creation, so reassigning it on the list holder does not
        // reach holders already created.
        return MemberCenterRedemptionItemViewHolder.create(parent)
                  .apply {
                      eventClickListener = listViewHolder.eventClickListener
                  }
    }
}
