/*
 * Feeds a marquee of real-time entries that loops without end. With two or more entries the item
 * count is Int.MAX_VALUE, and each position maps back to a real entry by modulo. Clicks report the
 * real index, not the large adapter position.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.RealTimeBean

class MarqueeAdapter : RecyclerAdapterBase<RealTimeBean, MarqueeAdapter.MarqueeViewHolder>() {

    // With more than one item the list repeats endlessly
    override fun getItemCount() = realListSize.let { if (it > 1) Int.MAX_VALUE else it }

    /**
     * Example: with 3 entries, position 7 maps to index 1. With an empty list the position passes
     * through unchanged.
     */
    override fun getItem(position: Int): RealTimeBean? {
        return super.getItem(realListSize.let { if (it > 0) position % it else position })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarqueeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return MarqueeViewHolder(inflater.inflate(R.layout.list_item_marquee, parent, false))
    }

    val realListSize: Int
        get() = list?.size ?: 0

    /**
     * Uses List equality, so a new list with equal elements counts as unchanged.
     */
    fun isDataChanged(list: List<RealTimeBean>): Boolean {
        return list != this.list
    }

    inner class MarqueeViewHolder(itemView: View) :
        RecyclerAdapterBase.ViewHolder<RealTimeBean>(itemView) {

        private val marqueeText = itemView.findViewById<TextView>(R.id.marquee_text)

        /**
         * Reduces the adapter position to the real index the same way getItem does. When the list
         * is empty, nothing is reported.
         */
        override fun onClick(view: View?) {
            realListSize.let {
                if (it > 0) {
                    bindingAdapterPosition % it
                } else {
                    -1
                }
            }.let {
                if (it >= 0) {
                    itemClickListener?.onClick(view, it)
                }
            }
        }

        override fun onUnbindData() {
            marqueeText.text = null
            marqueeText.background = null
        }

        override fun onBindData(data: RealTimeBean) {
            marqueeText.text = data.title
            marqueeText.setTextColor(data.fontColor)
            marqueeText.setBackgroundColor(data.backgroundColor)
        }

    }
}
