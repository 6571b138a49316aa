/*
 * Shows a live video entry: a title prefixed with a live icon, over an indicator image. Through
 * the Holder interface it also exposes its container and layout state to VideoHolderProvider.
 * onPreBind keeps the VideoBean only for adapter data type 41. onBind builds the title span and
 * loads the image, and onUnbind drops the bean, the text and the image request. Clicks pass the
 * bound bean and the item view type to itemViewClickListener; nothing is sent when no bean is
 * bound.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import net.lantetix.module.common.extensions.getDrawableById
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.kotlin.extension.loadUrl
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.module.videoadapter.VideoHolderProvider
import net.lantetix.phone.widget.CenterAlignImageSpan
import net.lantetix.phone.widget.IndicatorImage
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase

/**
 * ViewHolder for suddenly live.
 */
class SuddenlyLiveHolder(itemView: View, private val imageLoader: EtImageLoader)
    : EtRecyclerViewHolder(itemView), VideoHolderProvider.Holder {

    /**
     * Set by onPreBind and cleared by onUnbind; the other members treat null as no item.
     */
    private var boundVideo: VideoBean? = null
    private val container: ViewGroup
    private val indicatorImage: IndicatorImage
    private val titleView: TextView
    var itemViewClickListener: RecyclerAdapterBase.OnItemViewClickListener? = null

    init {
        container = itemView.findViewById(R.id.videoGroup)
        indicatorImage = itemView.findViewById(R.id.indicator_img)
        titleView = itemView.findViewById(R.id.suddenly_live_title)
        indicatorImage.setViewMode(IndicatorImage.ViewMode.MEDIUM, IndicatorImage.ViewStyle.LIGHT)
    }

    override val videoBean: VideoBean?
        get() = boundVideo?.bean as VideoBean?

    override val videoContainer: ViewGroup
        get() = container

    /**
     * This check and isViewRemoved both cast layoutParams to RecyclerView.LayoutParams, which
     * holds for item views laid out by a RecyclerView.
     */
    override val isViewNeedUpdate: Boolean
        get() = (itemView.layoutParams as RecyclerView.LayoutParams).viewNeedsUpdate()

    override val isViewRemoved: Boolean
        get() = (itemView.layoutParams as RecyclerView.LayoutParams).isItemRemoved

    override fun onBind() {
        val data = boundVideo ?: return ; // no data, forget it

        // The span set below covers indices 0 to 5, which is exactly the word "image". For a title
        // "News", the text "image News" therefore shows the icon followed by " News".
        val textStr = "image ${data.title}"
        val titleSpan = SpannableString(textStr)

        // If the drawable is not found, no span is set and the literal prefix stays visible.
        itemView.context.getDrawableById(R.drawable.main_ic_live_label_living)
                ?.also {
                    // ImageSpan draws within the drawable's bounds, and those bounds default to
                    // empty, so without this the icon would not show.
                    it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                    titleSpan.setSpan(CenterAlignImageSpan(it), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

        titleView.text = titleSpan
        indicatorImage.isDefaultBkgEnabled = true
        indicatorImage.invalidateIfNeeded()
        imageLoader.loadUrl(indicatorImage, data.img)
    }

    override fun onClick(view: View?) {
        boundVideo?.run {
            itemViewClickListener?.onClick(view, itemViewType, this)
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)

        // Other data types leave boundVideo untouched.
        if (data != null && data.adapterDataType == 41) {
            boundVideo = data.bean as VideoBean
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        boundVideo = null
        titleView.text = null

        // Cancels any pending load so a recycled view shows no image from the previous video.
        imageLoader.clear(indicatorImage)
        indicatorImage.resetAllState()

    }

    companion object {
        @LayoutRes
        const val LAYOUT_ID = R.layout.news_item_suddenly_live

        fun create(parent: ViewGroup, imageLoader: EtImageLoader): SuddenlyLiveHolder {
            val itemLayoutView = LayoutInflater.from(parent.context)
                    .inflate(LAYOUT_ID, parent, false)
            return SuddenlyLiveHolder(itemLayoutView, imageLoader)
        }
    }
}
