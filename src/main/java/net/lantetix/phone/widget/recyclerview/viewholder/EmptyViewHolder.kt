/*
 * Placeholder holder that displays nothing for its data and only logs a non-fatal entry with the
 * given tag, view type and adapter position on each bind.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.View

import net.lantetix.module.common.widget.IDiffDataHook
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase

class EmptyViewHolder<T : IDiffDataHook>(
    val tag: String,
    itemView: View
) : RecyclerAdapterBase.ViewHolder<T>(itemView) {

    override fun onBindData(data: T) {
        EtNonFatalLog.log049_BindEmptyViewHolder(
            "$tag  EmptyViewHolder on BindData-> itemViewType: $itemViewType, position: $bindingAdapterPosition"
        )
    }
}
