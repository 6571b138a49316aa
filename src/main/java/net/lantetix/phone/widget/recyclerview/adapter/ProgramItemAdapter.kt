/*
 * Shows a channel's programs as rows of an image and a title, built from the VideoBean items in
 * the base adapter's list. Each ViewHolder keeps the bean handed to onPreBind and draws it in
 * onBind. It reports clicks through eventClickListener as a SeeProgramEvent and releases the image
 * load in onUnbind.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.kotlin.extension.loadUrl
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.IndicatorImage
import net.lantetix.phone.widget.recyclerview.clickevent.IVideoChannelClickListener
import net.lantetix.phone.widget.recyclerview.clickevent.SeeProgramEvent

/**
 * A RecyclerView adapter for displaying the programs of a video channel.
 */
internal class ProgramItemAdapter(private val imageLoader: EtImageLoader) :
    EtRecyclerViewAdapterBase<VideoBean, EtRecyclerViewHolder>() {
    /**
     * Optional; while it is null, item clicks are dropped.
     */
    var eventClickListener: IVideoChannelClickListener? = null

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_program_channel_category_program, parent, false)
        )
    }

    inner class ViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {

        private var videoBean: VideoBean? = null

        val image: IndicatorImage = itemView.findViewById(R.id.item_image)
        val title: TextView = itemView.findViewById(R.id.item_title)

        override fun onClick(view: View?) {
            // Clicks that arrive before a bean has been stored are ignored.
            val bean = videoBean ?: return
            eventClickListener?.onClick(SeeProgramEvent(bean.title, bean))
        }

        override fun onBind() {
            val bean = videoBean ?: return

            image.apply {
                // Resetting first stops indicator state from a recycled row from carrying over
                // into this one before the new mode and style are applied.
                resetAllState()
                setViewMode(IndicatorImage.ViewMode.MEDIUM, IndicatorImage.ViewStyle.LIGHT)
                isDefaultBkgEnabled = true
                invalidateIfNeeded()
            }
            imageLoader.loadUrl(image, bean.img)
            // An empty title is shown as a single space instead of blank text.
            title.text = bean.title.ifEmpty { " " }
        }

        override fun onUnbind() {
            super.onUnbind()
            // Cancels the pending or shown load for this view through the same loader used in
            // onBind, so the reused holder does not receive the old image.
            imageLoader.clear(image)
            image.resetAllState()
            title.text = null
        }

        override fun onPreBind(data: IAdapterData?) {
            super.onPreBind(data)
            // The cast is not checked against adapterDataType, so a non-null bean of any other
            // type throws ClassCastException here.
            videoBean = data?.bean as VideoBean?
        }
    }
}
