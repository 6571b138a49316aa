/*
 * Shows one news result as a title, a date and a small, light-styled indicator image. onPreBind
 * keeps the bean for adapter type 20 and passes it to haveReadIdModel. onBind then marks the title
 * selected when the bean is read, formats the date, sets the adult and video flags and loads the
 * image. A PLInvalidHaveRead payload refreshes only the title's selected state. onUnbind clears
 * the texts, cancels the image load and resets the indicator, so recycled views carry nothing
 * over.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.kotlin.extension.loadUrl
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.IndicatorImage
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead

/**
 * A view holder to hold a search news item bundle.
 *
 */
class SearchNewsViewHolder(itemView: View, private val imageLoader: EtImageLoader) : EtRecyclerViewHolder(itemView) {

    private val dateTimeManager: DateTimeManager = DateTimeManager("yyyy-MM-dd HH:mm")

    private val indicatorImage: IndicatorImage = itemView.findViewById(R.id.indicator_img)
    private val titleText: TextView = itemView.findViewById(R.id.title)
    private val dateTimeText: TextView = itemView.findViewById(R.id.date_time)
    private var newsItem: NewsItemBean? = null

    init {
        indicatorImage.setViewMode(IndicatorImage.ViewMode.SMALL, IndicatorImage.ViewStyle.LIGHT)
    }

    /**
     * An object to act as a tester to determine if a news-item should be displayed as
     * "already-read".
     */
    var haveReadIdModel: IHaveReadIdModel? = null

    /**
     * An object to listen on the click events of this view holder item.
     */
    var itemClickListener: RecyclerAdapterBase.OnItemClickListener? = null

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        if (data == null || data.adapterDataType != 20)
            return
        newsItem = data.bean as NewsItemBean
        // The model gets the bean before onBind reads isHaveRead from it.
        haveReadIdModel?.bindHaveRead(newsItem!!) // have-read initial
    }

    override fun onBind() {
        val newsItem = this.newsItem ?: return
        val isHaveRead = newsItem.isHaveRead
        // The selected state carries the read mark; the payload path and onUnbind set the same
        // flag.
        titleText.isSelected = isHaveRead
        titleText.text = newsItem.title
        val displayLongDateTime = dateTimeManager.parseTimeAgoIfInThreeDaysMillis(newsItem.date)
        dateTimeText.text = displayLongDateTime
        indicatorImage.isDefaultBkgEnabled = true
        indicatorImage.isAdult = newsItem.isAdult
        indicatorImage.isVideo = newsItem.isVideo
        // The flags are set before invalidating and loading, so the indicator draws with this
        // item's marks.
        indicatorImage.invalidateIfNeeded()
        imageLoader.loadUrl(indicatorImage, newsItem.image)
    }

    override fun onBind(payloads: MutableList<Any>) {
        // Only the first payload is inspected; an empty list gives null and falls through to
        // super.onBind.
        val payload:Any? = payloads.getOrNull(0)

        when(payload){
            is PLInvalidHaveRead->{
                // Touches neither the text nor the image, so a read-state change does not reload
                // the picture.
                newsItem?.let { titleText.isSelected = it.isHaveRead }
            }
            else->{
                super.onBind(payloads)
            }
        }

    }

    override fun onClick(v: View?) {
        v ?: return
        val itemClickListener = this.itemClickListener ?: return
        // bindingAdapterPosition is read at click time, so it follows later moves in the adapter;
        // it is RecyclerView.NO_POSITION when the holder is not bound.
        itemClickListener.onClick(v, bindingAdapterPosition)
    }

    override fun onUnbind() {
        super.onUnbind()
        newsItem = null
        titleText.text = null
        titleText.isSelected = false
        dateTimeText.text = null
        imageLoader.clear(indicatorImage) // image loading cancelled
        indicatorImage.resetAllState() // image mark reset
    }

    companion object {
        /**
         * The layout-id used to inflate a view-item for this view-holder.
         */
        const val LAYOUT_ID: Int = R.layout.list_item_news_small

        /**
         * Creates a new [SearchNewsViewHolder] with the specified arguments.
         *
         * @param parent The root container of this [SearchNewsViewHolder].
         */
        fun create(parent: ViewGroup, imageLoader: EtImageLoader): SearchNewsViewHolder {
            // attachToRoot is false because RecyclerView adds the item view itself; parent only
            // supplies the layout parameters.
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_news_small, parent, false)
            return SearchNewsViewHolder(itemView, imageLoader)
        }
    }
}
