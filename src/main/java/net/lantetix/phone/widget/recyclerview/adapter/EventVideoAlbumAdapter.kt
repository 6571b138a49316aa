/*
 * Shows event videos as thumbnails whose animated webp playback is run by an EtAnimatedWebpHelper
 * inside each holder. The adapter tracks holders attached to the window in photoHolders and pushes
 * every scroll state change from the base class hook to them. New and reattached holders get the
 * last stored state. Binding points the helper at the item's dynamic and static image URLs and
 * wires clicks to the shared item view listener, while release unbinds the helpers of the tracked
 * holders.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import net.lantetix.module.common.extensions.getColorById
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.helper.EtAnimatedWebpHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.IndicatorImage

class EventVideoAlbumAdapter(
    imageLoader: EtImageLoader,
    private val hidePhotoText: Boolean = false
) : EtImageRequestAdapter<VideoBean, EventVideoAlbumAdapter.EventPhotoHolder>(imageLoader) {
    /**
     * Last scroll state seen; 0 matches RecyclerView.SCROLL_STATE_IDLE.
     */
    private var scrollState = 0
    private val photoHolders = ArrayList<EventPhotoHolder>()

    override fun onReceiveScrollStateChanged(newState: Int) {
        scrollState = newState
        for (holder in photoHolders) {
            holder.setScrollState(newState)
        }
    }

    /**
     * Only holders still in photoHolders, meaning attached ones, are freed here.
     */
    override fun release() {
        super.release()
        for (holder in photoHolders) {
            holder.free()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventPhotoHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_event_photo, parent, false)
        val holder = EventPhotoHolder(itemView)
        holder.setScrollState(scrollState)
        holder.setOnItemViewClickListener(itemViewClickListener)
        return holder
    }

    override fun onViewAttachedToWindow(holder: EventPhotoHolder) {
        super.onViewAttachedToWindow(holder)
        // The contains check keeps each holder in the list only once, even if attach is reported
        // twice.
        if (!photoHolders.contains(holder)) {
            holder.setScrollState(scrollState)
            photoHolders.add(holder)
        }
    }

    override fun onViewDetachedFromWindow(holder: EventPhotoHolder) {
        super.onViewDetachedFromWindow(holder)
        if (photoHolders.contains(holder)) {
            photoHolders.remove(holder)
        }
    }

    /**
     * An inner class, so it can read hidePhotoText and the adapter's imageLoader.
     */
    inner class EventPhotoHolder(itemView: View) : ViewHolder<VideoBean>(itemView), LifecycleObserver {
        private val photoImage: IndicatorImage
        private val labelText: TextView
        private val animatedWebpHelper: EtAnimatedWebpHelper
        fun free() {
            animatedWebpHelper.unbind()
        }

        /**
         * Clears the animation, the click handler and the label so that a recycled view keeps
         * nothing from its last item.
         */
        override fun onUnbindData() {
            animatedWebpHelper.unbind()
            itemView.setOnClickListener(null)
            labelText.text = null
        }

        fun setScrollState(scrollState: Int) {
            animatedWebpHelper.setScrollState(scrollState)
        }

        override fun onBindData(data: VideoBean) {
            // Unbinds first so the previous item's animation stops before the URLs are replaced;
            // masterUrl takes the dynamic image and defaultUrl the static one.
            animatedWebpHelper.unbind()
            animatedWebpHelper.logInfo = bindingAdapterPosition
            animatedWebpHelper.masterUrl = data.imgDynamic
            animatedWebpHelper.defaultUrl = data.img
            animatedWebpHelper.bind()
            val participant = data.participant
            labelText.text = participant?.title
            itemView.setOnClickListener { v -> onItemClick(data, v) }
        }

        /** Hands a click on the photo of [data] to the item view listener. */
        internal fun onItemClick(data: VideoBean?, v: View) {
            // A null item or a missing listener drops the click.
            if (data != null && onItemViewClickListener != null) {
                onItemViewClickListener!!.onClick(v, itemViewType, data)
            }
        }

        init {
            photoImage = itemView.findViewById(R.id.photo)
            labelText = itemView.findViewById(R.id.label)
            // GradientDrawable runs top to bottom by default, so the label background fades from
            // transparent to the end colour.
            val colors = GradientDrawable()
            colors.setColors(
                intArrayOf(
                    itemView.context.getColorById(android.R.color.transparent),
                    itemView.context.getColorById(R.color.event_photo_label_gradient_end)
                )
            )
            itemView.findViewById<View>(R.id.text_background).background = colors
            if (hidePhotoText) {
                // GONE, so the hidden text group takes no layout space.
                itemView.findViewById<View>(R.id.group_bottom_text).setVisible(false, View.GONE)
            }

            // no-animation 時縮圖顯示播放 icon
            photoImage.setViewMode(IndicatorImage.ViewMode.SMALL, IndicatorImage.ViewStyle.DARK)

            // no-animation 時縮圖顯示預設背景
            photoImage.isDefaultBkgEnabled = true
            // Created last, after photoImage has its view mode and default background set.
            animatedWebpHelper = EtAnimatedWebpHelper(photoImage, imageLoader)
        }
    }
}
