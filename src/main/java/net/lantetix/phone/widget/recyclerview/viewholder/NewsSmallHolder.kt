/*
 * Binds one news item into a small-image list row through an AdapterData-based holder. onBindData
 * fills the title, time, image and reaction icons. It also registers the holder for title
 * font-size callbacks and adds it as a java.util.Observable observer of haveReadIdModel.
 * Read-state changes then arrive through update, which re-reads the flag and repaints the title,
 * and font-size changes reload the image. onUnbindData removes both registrations and clears the
 * views, so a recycled holder gets no callbacks for its earlier item.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import java.util.Observable
import kotlinx.coroutines.Job
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.helper.MoodIconHelper
import net.lantetix.phone.kotlin.extension.EmptyExistCallback
import net.lantetix.phone.kotlin.extension.NotExistCallback
import net.lantetix.phone.kotlin.extension.loadUrl
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.FontScaleTextView
import net.lantetix.phone.widget.IndicatorImage
import net.lantetix.phone.widget.MoodView
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase

/**
 * 一個支援小圖格式的ViewHolder.
 * 功能支援:
 * 字體大小更新
 * 成人標示
 * 限定文章已被閱過
 * 回饋圖標
 */
@Suppress("MemberVisibilityCanBePrivate")
class NewsSmallHolder(
    itemView: View,
    private val imageLoader: EtImageLoader,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope
) : RecyclerAdapterBase.ViewHolder<AdapterData>(itemView),
    FontScaleTextView.IFontSizeChangeListener {
    companion object {

        /** 此 [RecyclerAdapterBase.ViewHolder] 的 layout 檔案 id  */
        const val LAYOUT_ID = R.layout.list_item_news_small
    }
    /** 日期時間格式工具 */
    private val dateTimeManager =
        DateTimeManager("yyyy-MM-dd HH:mm")

    /** 設置為[IndicatorImage.ViewMode.SMALL]的顯示模式 */
    private val indicatorImage = itemView.findViewById<IndicatorImage>(R.id.indicator_img)
        .apply { setViewMode(IndicatorImage.ViewMode.SMALL, IndicatorImage.ViewStyle.LIGHT) }
    /** 標題 TextView */
    private val titleView = itemView.findViewById<FontScaleTextView>(R.id.title)
    /** 時間 TextView */
    private val dateTimeView = itemView.findViewById<TextView>(R.id.date_time)
    /** moodView **/
    private val moodView = itemView.findViewById<MoodView>(R.id.mood_view)

    /** 資料model */
    private var newsItem: NewsItemBean? = null
    /** 是否為已閱model */
    var haveReadIdModel: IHaveReadIdModel? = null
    /** moodView 的 Job */
    private var moodJob: Job? = null

    /**
     * The click goes to the base class listener with the bound item; when nothing is bound, no
     * listener is called.
     */
    override fun onClick(view: View) {
        val item = newsItem
        if (item == null) {
            NotExistCallback()
        } else {
            onItemViewClickListener?.onClick(view, itemViewType, item)
            EmptyExistCallback()
        }
    }

    /**
     * Clears the current image request before loading again. It runs only while an item is bound,
     * since onUnbindData removes this listener.
     */
    override fun onFontSizeChanged() {
        newsItem?.let { item ->
            (item.bean as NewsItemBean?)?.let {
                // indicatorImage
                imageLoader.clear(indicatorImage)
                imageLoader.loadUrl(indicatorImage, it.image, false, false)
            }
        }
    }

    /**
     * Undoes each registration made in onBindData as well as clearing the views.
     */
    override fun onUnbindData() {
        super.onUnbindData()
        // 清空資料model
        newsItem = null

        // titleView
        titleView.apply {
            text = null
            // Resetting the selected state keeps the previous item's read styling off the recycled
            // row.
            isSelected = false
            setFontSizeChangeListener(null)
        }

        // dateTimeView
        dateTimeView.text = null

        // indicatorImage
        imageLoader.clear(indicatorImage)
        indicatorImage.resetAllState()

        // mood
        moodJob?.cancel()
        moodView.reset()

        // ViewHolder 取消監聽已閱狀態的更新
        haveReadIdModel?.deleteObserver(this)
    }

    /**
     * haveReadIdModel calls this when read IDs change; other observables are ignored, and nothing
     * happens when no item is bound.
     */
    override fun update(observable: Observable, data: Any?) {
        if (observable is IHaveReadIdModel) {
            newsItem?.run {
                observable.bindHaveRead(this)
                val isHaveRead = isHaveRead
                // 狀態未更新時更新畫面
                if (titleView.isSelected != isHaveRead) {
                    titleView.isSelected = isHaveRead
                    titleView.invalidate()
                }
            }
        }
    }

    override fun onBindData(adapterData: AdapterData) {
        // The bean is cast to NewsItemBean unchecked; any other bean type throws
        // ClassCastException before any view is touched.
        with(adapterData.bean as NewsItemBean){
            // 設置資料model
            newsItem = this

            // titleView
            titleView.apply {
                val haveRead = isHaveRead
                isSelected = haveRead
                text = title
                setFontSizeChangeListener(this@NewsSmallHolder)
            }

            // dateTimeView
            val formatDate = dateTimeManager.parseTimeAgoIfInThreeDaysMillis(date)
            dateTimeView.text = formatDate

            // indicatorImage
            indicatorImage.apply {
                isDefaultBkgEnabled = true
                isAdult = this@with.isAdult
                isVideo = this@with.isVideo
                invalidateIfNeeded()
                imageLoader.loadUrl(indicatorImage, this@with.image, false, false)
            }

            // 監聽已閱狀態的更新
            haveReadIdModel?.addObserver(this@NewsSmallHolder)

            // The old job is passed in and the returned one stored, so onUnbindData cancels the
            // latest request.
            if (MoodIconHelper.isFuntionEnabled())
                moodJob = MoodIconHelper.requestMoodBitmapListAndCount(
                    moodJob,
                    moodView,
                    reactionList,
                    lifecycleCoroutineScope
                )
            else moodView.visibility = View.GONE
        }
    }

}
