/*
 * Adapter that builds a MemberCenterDailyTaskViewHolder for every row, passing the list holder's
 * isPetPoint flag and click listener into each new row.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.ViewGroup


import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData

class MemberCenterDailyTaskListAdapter(val listViewHolder: MemberCenterDailyTaskListViewHolder) : EtRecyclerViewAdapterBase<IAdapterData, EtRecyclerViewHolder>() {

    override fun getItemCount(): Int {
        // No list means no rows.
        return list?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {

        return MemberCenterDailyTaskViewHolder.create(parent, false, listViewHolder.isPetPoint)
                .apply {
                    // Copied at creation, so a later change to the list holder's listener doesn't
                    // reach rows already built.
                    eventClickListener = listViewHolder.eventClickListener
                }
    }
}
