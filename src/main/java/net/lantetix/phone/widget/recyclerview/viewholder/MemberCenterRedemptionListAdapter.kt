/*
 * Adapter that fills every row with a MemberCenterRedemptionItemViewHolder wired to the list
 * holder's click listener.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.ViewGroup


import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData

class MemberCenterRedemptionListAdapter(val listViewHolder: MemberCenterRedemptionListViewHolder) : EtRecyclerViewAdapterBase<IAdapterData, EtRecyclerViewHolder>() {

    override fun getItemCount(): Int {
        // Returns 0 when no list is set.
        return list?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {

        return MemberCenterRedemptionItemViewHolder.create(parent)
                  .apply {
                      // Assigned once per created holder; recycled holders keep the listener they
                      // were given.
                      eventClickListener = listViewHolder.eventClickListener
                  }
    }
}
