/*
 * Shows widget cards such as weather, invoice, horoscope and tarot, using each item's adapter data
 * type directly as its view type. onCreateViewHolder builds the matching holder through its create
 * factory and hands it the adapter's itemViewClickListener. Any type without a holder falls back
 * to an empty holder that gets no listener.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle

import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.widget.recyclerview.clickevent.WidgetClickEvent
import net.lantetix.phone.widget.recyclerview.viewholder.EtEmptyViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.HoroscopeWidgetViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.InvoiceWidgetViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.TarotWidgetViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.WeatherWidgetViewHolder

@StabilityInferred(parameters = 0)
class WidgetAdapter(lifecycle: Lifecycle) : EtRecyclerViewAdapterBase<IAdapterData, EtRecyclerViewHolder>() {
    private val logTag = this::class.java.simpleName

    /**
     * Copied into each holder when it is created, so it has to be set before the rows are first
     * built.
     */
    var itemViewClickListener: IItemClickListener? = null

    /**
     * Gives the position of the first type 80 item, or -1 when the list is null or holds no such
     * item.
     */
    fun findWeatherIndex(): Int {
        return list?.indexOfFirst {
            80 == it.adapterDataType
        } ?: -1
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // A null item gives VIEW_TYPE_UNKNOWN (0), which no case in onCreateViewHolder matches, so
        // it gets the empty holder.
        return getItem(position)?.adapterDataType ?: VIEW_TYPE_UNKNOWN
    }

    // The view type is the adapter data type of the item
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
        return when (viewType) {
            80 -> {
                WeatherWidgetViewHolder.create(parent).apply {
                    itemViewClickListener = this@WidgetAdapter.itemViewClickListener
                }
            }
            131 -> {
                InvoiceWidgetViewHolder.create(parent).apply {
                    itemViewClickListener = this@WidgetAdapter.itemViewClickListener
                }
            }
            132 -> {
                HoroscopeWidgetViewHolder.create(parent).apply {
                    itemViewClickListener = this@WidgetAdapter.itemViewClickListener
                }
            }
            133 -> {
                TarotWidgetViewHolder.create(parent).apply {
                    itemViewClickListener = this@WidgetAdapter.itemViewClickListener
                }
            }
            else -> {
                // The fallback holder has no click listener and sits over an empty View.
                val view = View(parent.context)
                EtEmptyViewHolder(logTag, view)
            }
        }
    }

    companion object {
        const val VIEW_TYPE_UNKNOWN = 0
    }

    /**
     * Receives the WidgetClickEvent sent by the widget holders.
     */
    interface IItemClickListener {
        fun onClick(event: WidgetClickEvent)
    }
}
