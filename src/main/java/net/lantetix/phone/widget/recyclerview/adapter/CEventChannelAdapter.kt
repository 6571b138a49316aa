/*
 * Creates video channel rows for a list of AdapterData. Each row is a VideoChannelViewHolder built
 * with the image loader, the read-id model and the click listener in effect at that moment.
 * Binding is left to the base class.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.UiThread
import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.clickevent.IVideoChannelClickListener
import net.lantetix.phone.widget.recyclerview.viewholder.VideoChannelViewHolder

class CEventChannelAdapter @UiThread constructor(
    private val imageLoader: EtImageLoader,
    private val haveReadIdModel: HaveReadIdModel
) : EtRecyclerViewAdapterBase<AdapterData, EtRecyclerViewHolder>() {

    /**
     * This is read only when a holder is created, so holders that already exist keep the listener
     * they were given; set it before the list is first shown.
     */
    var clickListener: IVideoChannelClickListener? = null

    override fun getItemCount(): Int {
        // A null list counts as zero items.
        return list?.size ?: 0
    }

    /**
     * viewType is ignored, and every row uses the same channel layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_video_channel_category_channel, parent, false)
        return VideoChannelViewHolder(itemView, imageLoader, haveReadIdModel).also {
            it.eventClickListener = clickListener
        }
    }
}
