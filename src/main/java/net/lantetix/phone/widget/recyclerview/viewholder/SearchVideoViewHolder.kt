/*
 * Binds a search result video row: the title, an indicator image loaded through the image loader,
 * and a formatted date. Data arrives through onPreBind, which keeps the VideoBean only for adapter
 * data type 40 and records read state. onBind then fills the views, and onUnbind clears them and
 * cancels the image load so a recycled view carries nothing over. A payload bind refreshes only
 * the read state, which is shown as the title's selected state. Clicks go to itemClickListener
 * along with the adapter position.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.bumptech.glide.request.RequestOptions

import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.IndicatorImage
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead

/**
 * ViewHolder for search videos.
 */
class SearchVideoViewHolder(itemView: View, private val imageLoader: EtImageLoader) : EtRecyclerViewHolder(itemView) {

    private val dateTimeManager: DateTimeManager = DateTimeManager("yyyy-MM-dd HH:mm")

    var itemClickListener: RecyclerAdapterBase.OnItemClickListener? = null
    /**
     * Optional; when null, read state is never refreshed and isHaveRead is shown as the bean
     * already holds it.
     */
    var haveReadIdModel: IHaveReadIdModel? = null
    private var videoBean: VideoBean? = null
    private val indicatorImage: IndicatorImage = itemView.findViewById(R.id.indicator_img)
    private val titleView: TextView = itemView.findViewById(R.id.title)
    private val dateTimeView: TextView = itemView.findViewById(R.id.date_time)

    init {
        indicatorImage.setViewMode(IndicatorImage.ViewMode.SMALL, IndicatorImage.ViewStyle.LIGHT)
    }

    override fun onBind(payloads: MutableList<Any>) {
        // Without a bean from onPreBind, neither the full bind nor the partial bind touches the
        // views.
        val data = videoBean ?: return
        if (payloads.isEmpty()) {
            super.onBind(payloads)
        } else {
            // Payload binds react only to PLInvalidHaveRead and ignore other payloads, so the rest
            // of the row stays as last bound.
            for (payload in payloads) {
                if (payload is PLInvalidHaveRead) {
                    haveReadIdModel?.bindHaveRead(data)
                    titleView.isSelected = data.isHaveRead
                }
            }
        }
    }

    override fun onClick(view: View?) {
        // bindingAdapterPosition can be RecyclerView.NO_POSITION (-1) while an adapter update is
        // pending, and that value is passed on unchanged.
        view?.let { v ->
            itemClickListener?.onClick(v, bindingAdapterPosition)
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // Any other data type leaves videoBean as it was (null after onUnbind), so onBind then
        // draws nothing.
        if (data != null && data.adapterDataType == 40) {
            val bean = data.bean as VideoBean
            videoBean = bean
            // Done here so the read state is bound before onBind reads isHaveRead.
            haveReadIdModel?.bindHaveRead(bean)
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        videoBean = null
        titleView.text = null
        titleView.isSelected = false
        // Clearing the request keeps a slow load for the previous video from landing in this
        // recycled view.
        imageLoader.clear(indicatorImage)
        indicatorImage.resetAllState()
    }

    override fun onBind() {
        val data = videoBean ?: return

        val haveRead = data.isHaveRead
        titleView.isSelected = haveRead
        titleView.text = data.title

        indicatorImage.scaleType = ImageView.ScaleType.CENTER_CROP
        indicatorImage.isDefaultBkgEnabled = true
        indicatorImage.isAdult = data.isAdult
        indicatorImage.invalidateIfNeeded()
        // A blank URL skips loading, which leaves the default background enabled above.
        if (!data.img.isBlank()) {
            val options = RequestOptions().centerInside()
            imageLoader.load(data.img).apply(options).into(indicatorImage)
        }
        // A date of zero or below hides the date view with GONE, so it takes no space in the row.
        if (data.date > 0) {
            dateTimeView.text = dateTimeManager.parseTimeAgoIfInThreeDaysMillis(data.date)
            dateTimeView.setVisible (true)
        } else {
            dateTimeView.setVisible (false, View.GONE)
        }
    }

    companion object {
        @LayoutRes
        const val LAYOUT_ID = R.layout.list_item_search_video_item

        fun create(parent: ViewGroup,
                   imageLoader: EtImageLoader): SearchVideoViewHolder {
            val itemLayoutView = LayoutInflater.from(parent.context)
                    .inflate(LAYOUT_ID, parent, false)
            return SearchVideoViewHolder(itemLayoutView, imageLoader)
        }
    }
}
