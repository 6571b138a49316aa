/*
 * Shows subscription titles as tabs and marks the tab at focusPosition as selected.
 * notifyFocusChange records the new position and sends the PLFocusChanged payload to every row.
 * onBind(payloads) then only updates the selection instead of rebinding the text. Taps report the
 * holder's current adapter position to itemClickListener.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SubscriptionBean
import net.lantetix.phone.widget.recyclerview.utils.PLFocusChanged

internal class SubscriptionAdapter : EtRecyclerViewAdapterBase<SubscriptionBean, SubscriptionAdapter.ViewHolder>() {

    /**
     * Starts at NO_POSITION, so no tab is selected until a focus is set.
     */
    var focusPosition: Int = RecyclerView.NO_POSITION
    var itemClickListener: RecyclerAdapterBase.OnItemClickListener? = null

    fun notifyFocusChange(position: Int) {
        focusPosition = position
        // Every row gets the payload because the previously focused row must be deselected too;
        // moving focus from 2 to 5 clears row 2 and selects row 5.
        notifyItemRangeChanged(0, itemCount, PLFocusChanged)
    }

    override fun getItemCount(): Int = list?.size ?: 0

    /**
     * The second parameter is the view type; all rows share one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
        val title = LayoutInflater.from(parent.context).inflate(R.layout.list_item_subscription_tab, parent, false)
        return ViewHolder(title)
    }

    inner class ViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {

        private var subscription: SubscriptionBean? = null
        val title: TextView = itemView.findViewById(R.id.title)

        override fun onPreBind(data: IAdapterData?) {
            super.onPreBind(data)
            // 11: subscription data type
            if (data != null && data.adapterDataType == 11) {
                subscription = data.bean as SubscriptionBean?
            }
        }

        override fun onUnbind() {
            super.onUnbind()
            subscription = null
        }

        override fun onBind() {
            title.text = subscription?.title
            // Selection is recomputed from the adapter position on each bind rather than stored
            // with the bean.
            title.isSelected = focusPosition == bindingAdapterPosition
        }

        override fun onBind(payloads: MutableList<Any>) {
            // An empty payload list gives null here, which falls through to a full bind.
            val payload = payloads.getOrNull(0)
            if (payload is PLFocusChanged) {
                title.isSelected = focusPosition == bindingAdapterPosition
            } else {
                onBind()
            }
        }

        override fun onClick(view: View?) {
            // bindingAdapterPosition can be RecyclerView.NO_POSITION if the holder is no longer
            // bound to an adapter position.
            itemClickListener?.onClick(view, bindingAdapterPosition)
        }
    }
}
