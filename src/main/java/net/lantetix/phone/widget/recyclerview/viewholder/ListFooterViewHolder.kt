/*
 * Footer row for EtRecyclerViewHolder-based lists. It inflates the same footer layout as
 * ListFooterOldViewHolder, and its empty onBind leaves the view exactly as the layout defines it.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.phone.R

class ListFooterViewHolder(itemView: View): EtRecyclerViewHolder(itemView) {

  companion object {
    fun create(parent: ViewGroup): ListFooterViewHolder =
      ListFooterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_footer, parent, false))
  }

  override fun onBind() {
  }

}
