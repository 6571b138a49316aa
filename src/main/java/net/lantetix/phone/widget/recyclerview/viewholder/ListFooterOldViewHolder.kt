/*
 * Footer row for lists built on RecyclerAdapterBase. It inflates the shared footer layout, and
 * because onBindData is empty, binding any item data leaves the view untouched.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import net.lantetix.module.common.widget.IDiffDataHook
import net.lantetix.phone.R
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase

class ListFooterOldViewHolder<T: IDiffDataHook>(itemView: View): RecyclerAdapterBase.ViewHolder<T>(itemView) {

  companion object {
    /**
     * attachToRoot is false, so the RecyclerView, not this call, attaches the view; the parent
     * only supplies layout params.
     */
    fun <T: IDiffDataHook> create(parent: ViewGroup): ListFooterOldViewHolder<T> =
      ListFooterOldViewHolder<T>(LayoutInflater.from(parent.context).inflate(R.layout.list_item_footer, parent, false))
  }

  override fun onBindData(data: T) {
  }

}
