package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.View
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.utils.utils.EtNonFatalLog

/**
 * Holder of an unknown view type: it shows nothing, and binding it only logs a non-fatal record
 * with tag, view type and position (as [EmptyViewHolder] does for RecyclerAdapterBase).
 */
class EtEmptyViewHolder(
    val tag: String,
    itemView: View
) : EtRecyclerViewHolder(itemView) {

    override fun onBind() {
        EtNonFatalLog.log049_BindEmptyViewHolder(
            "$tag  EtEmptyViewHolder onBind-> itemViewType: $itemViewType, position: $bindingAdapterPosition"
        )
    }
}
