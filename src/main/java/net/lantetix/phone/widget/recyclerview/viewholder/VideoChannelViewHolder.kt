/*
 * Shows a video channel row by passing the channel's subcategory and video list to a helper that
 * owns the views. The click listener is copied into the helper on each bind and cleared on unbind,
 * so a listener set on this holder reaches the helper only at the next onBind.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.View

import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.VideoChannelViewBean
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.clickevent.IVideoChannelClickListener
import net.lantetix.phone.widget.recyclerview.utils.VideoChannelViewHelper

/**
 * View holder of a video channel row; rendering is delegated to [VideoChannelViewHelper].
 */
class VideoChannelViewHolder(itemView: View,
                             imageLoader: EtImageLoader,
                             haveReadIdModel: HaveReadIdModel)
    : EtRecyclerViewHolder(itemView) {

    private var channelBean: VideoChannelViewBean? = null

    private val helper: VideoChannelViewHelper = VideoChannelViewHelper(itemView, imageLoader, haveReadIdModel)
    var eventClickListener: IVideoChannelClickListener? = null

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // Null data gives a null bean; a bean of any other type throws on the cast.
        channelBean = data?.bean as VideoChannelViewBean?
    }

    override fun onBind() {
        // If the subcategory or the video list is missing, binding is skipped and the helper keeps
        // whatever state its last unbind left.
        val sub = channelBean?.subcategoryBean ?: return
        val videos = channelBean?.videos ?: return
        with(helper) {
            // The listener is copied at bind time, so changes to this holder's listener after
            // binding are not seen until the next onBind.
            eventClickListener = this@VideoChannelViewHolder.eventClickListener
            onBind(sub, videos, false)
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        with(helper) {
            onUnbind()
            // The helper's listener is cleared after its own unbind has run.
            eventClickListener = null
        }
        this.channelBean = null
    }
}
