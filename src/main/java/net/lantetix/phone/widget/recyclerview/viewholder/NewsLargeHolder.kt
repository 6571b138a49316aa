/*
 * Binds a news item in the large-image layout: title, date text, thumbnail with adult and video
 * markers, and mood reactions. onBindData keeps the NewsItemBean and registers the holder as an
 * observer of haveReadIdModel. When that model notifies, update refreshes the title's read state.
 * onUnbindData clears the views, cancels the mood job and removes the observer. onClick and update
 * both do nothing while no item is bound.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.View
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LifecycleCoroutineScope
import java.util.Observable
import kotlinx.coroutines.Job
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.helper.MoodIconHelper
import net.lantetix.phone.kotlin.extension.loadUrl
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.FontScaleTextView
import net.lantetix.phone.widget.IndicatorImage
import net.lantetix.phone.widget.MoodView
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase

/**
 * 新聞 ViewHolder - 大圖版型
 */
@StabilityInferred(parameters = 0)
class NewsLargeHolder(
    itemView: View,
    private val imageLoader: EtImageLoader,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope
) : RecyclerAdapterBase.ViewHolder<AdapterData>(itemView) {

    /**
     * Set this before binding, or read-state updates are never received.
     */
    var haveReadIdModel: IHaveReadIdModel? = null

    private var newsItem: NewsItemBean? = null

    /**
     * Every date of every bound item is formatted through this one instance.
     */
    private val dateTimeManager: DateTimeManager = DateTimeManager("yyyy-MM-dd HH:mm")

    private val indicatorImage: IndicatorImage = itemView.findViewById(R.id.indicator_img)
    private val titleView: FontScaleTextView = itemView.findViewById(R.id.title)
    private val dateTimeView: TextView = itemView.findViewById(R.id.date_time)
    private val moodView: MoodView = itemView.findViewById(R.id.mood_view)

    /**
     * Holds the running mood request. It is passed back into the helper on the next bind and
     * cancelled on unbind.
     */
    private var moodJob: Job? = null

    init {
        indicatorImage.setViewMode(
            IndicatorImage.ViewMode.LARGE,
            IndicatorImage.ViewStyle.LIGHT
        )
    }

    override fun onClick(view: View) {
        val newsItem = newsItem ?: return
        // Reports the view, this holder's item view type and the bound item, so the listener knows
        // which item was tapped.
        onItemViewClickListener?.onClick(view, itemViewType, newsItem)
    }

    override fun onBindData(adapterData: AdapterData) {
        val newsItem = adapterData.bean as NewsItemBean
        this.newsItem = newsItem

        val haveRead = newsItem.isHaveRead
        // The selected state of the title marks an item as already read.
        titleView.isSelected = haveRead
        titleView.text = newsItem.title

        val dateTimeText = dateTimeManager.parseTimeAgoIfInThreeDaysMillis(newsItem.date)
        dateTimeView.text = dateTimeText

        indicatorImage.apply {
            // The flags are set first and then invalidateIfNeeded runs once, before the image load
            // starts.
            isDefaultBkgEnabled = true
            isAdult = newsItem.isAdult
            isVideo = newsItem.isVideo
            invalidateIfNeeded()
        }
        imageLoader.loadUrl(indicatorImage, newsItem.image, true)

        haveReadIdModel?.addObserver(this)

        if (MoodIconHelper.isFuntionEnabled()) {
            // The previous job is handed in and the returned job replaces it, so only the latest
            // request is tracked.
            moodJob = MoodIconHelper.requestMoodBitmapListAndCount(
                moodJob,
                moodView,
                newsItem.reactionList,
                lifecycleCoroutineScope
            )
        } else {
            // With the mood feature off, the mood row is removed from the layout.
            moodView.visibility = View.GONE
        }
    }

    override fun onUnbindData() {
        super.onUnbindData()
        newsItem = null

        titleView.text = null
        dateTimeView.text = null

        // Clears the image and the indicator state, so a recycled holder shows nothing of the
        // previous item before its next bind.
        imageLoader.clear(indicatorImage)
        indicatorImage.resetAllState()

        moodJob?.cancel()
        moodView.reset()

        haveReadIdModel?.deleteObserver(this)
    }

    override fun update(observable: Observable, arg: Any?) {
        // Ignores notifications from any observable that is not an IHaveReadIdModel.
        val haveReadIdModel = observable as? IHaveReadIdModel ?: return
        // 更新狀態
        val newsItem = newsItem ?: return
        // Lets the model update the item's read flag before it is read on the next line.
        haveReadIdModel.bindHaveRead(newsItem)
        val haveRead = newsItem.isHaveRead

        with(titleView) {
            // Only sets the state and redraws when the read state has actually changed.
            if (isSelected != haveRead) {
                isSelected = haveRead
                invalidate()
            }
        }
    }

    companion object {
        const val LAYOUT_ID = R.layout.list_item_news_large
    }
}
