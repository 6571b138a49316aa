/*
 * Binds one news item into a small-image list row through the EtRecyclerViewHolder lifecycle.
 * onPreBind stores the item and refreshes its read flag. onBind fills the title, image with an
 * optional leaderboard badge, time and reaction icons from that item, and onUnbind clears the
 * views and drops the font-size listener. Read-state changes arrive as payloads to
 * onBind(payloads), not through an observer, and title font-size changes reload the image.
 * haveReadIdModel, isFromLeaderBoard and itemViewClickListener are set from outside before
 * binding.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.Job
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.helper.MoodIconHelper
import net.lantetix.phone.kotlin.extension.loadUrl
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtLeaderboardUtils
import net.lantetix.phone.widget.FontScaleTextView
import net.lantetix.phone.widget.IndicatorImage
import net.lantetix.phone.widget.MoodView
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead

/**
 * 一個支援小圖格式的ViewHolder.
 * 功能支援:
 * 字體大小更新
 * 成人標示
 * 限定文章已被閱過
 * 排行榜名次標示 or 回饋圖標
 */
@Suppress("MemberVisibilityCanBePrivate")
class NewsSmallViewHolder(
    itemView: View,
    private val imageLoader: EtImageLoader,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope
) : EtRecyclerViewHolder(itemView),
    FontScaleTextView.IFontSizeChangeListener {
    companion object {

        /** 此 ViewHolder 的 layout 檔案 id  */
        const val LAYOUT_ID = R.layout.list_item_news_small

        /**
         * 生成 NewsSmallViewHolder
         *
         * @param parent               parent View
         * @param imageLoader          imageLoader
         * @param lifecycleCoroutineScope lifecycleCoroutineScope 每個 fragment/activity 各自的 coroutine 執行脈絡
         */
        fun create(
            parent: ViewGroup,
            imageLoader: EtImageLoader,
            lifecycleCoroutineScope: LifecycleCoroutineScope
        ): NewsSmallViewHolder {
            // attachToRoot is false so the RecyclerView adds the row itself, while the parent
            // still supplies the layout params.
            val v = LayoutInflater
                .from(parent.context)
                .inflate(LAYOUT_ID, parent, false)
            return NewsSmallViewHolder(v, imageLoader, lifecycleCoroutineScope)
        }
    }

    /** 日期時間格式工具 */
    private val dateTimeManager =
        DateTimeManager("yyyy-MM-dd HH:mm")

    /** 設置為[IndicatorImage.ViewMode.SMALL]的顯示模式 */
    private val indicatorImage =
        itemView.findViewById<IndicatorImage>(R.id.indicator_img)
            .apply { setViewMode(IndicatorImage.ViewMode.SMALL, IndicatorImage.ViewStyle.LIGHT)}
    /** 標題 TextView */
    private val titleView =
        itemView.findViewById<FontScaleTextView>(R.id.title)
    /** 時間 TextView */
    private val dateTimeView =
        itemView.findViewById<TextView>(R.id.date_time)
    /** moodView **/
    private val moodView = itemView.findViewById<MoodView>(R.id.mood_view)

    /** 資料model */
    private var newsItem: NewsItemBean? = null
    /** 是否為已閱model */
    var haveReadIdModel: IHaveReadIdModel? = null
    /** moodView 的 Job */
    private var moodJob: Job? = null
    /**判斷項目是否來自排行榜，若是就要加上排名 */
    var isFromLeaderBoard = false
    /** 點擊事件相關*/
    var itemViewClickListener: RecyclerAdapterBase.OnItemViewClickListener? = null


    /**
     * Clicks are forwarded only while newsItem is set; after onUnbind they are dropped.
     */
    override fun onClick(v: View?) {
        newsItem?.also {
            itemViewClickListener?.onClick(v, itemViewType,it)
        }

    }

    /**
     * Clears the current image request, then loads the stored item's image again; it returns early
     * when nothing is bound.
     */
    override fun onFontSizeChanged() {
        val item = newsItem ?: return
        // indicatorImage
        imageLoader.clear(indicatorImage)
        imageLoader.loadUrl(indicatorImage, item.image, false, false)
    }

    /**
     * The stored bean is the only source for onBind and the payload rebind; data of another type
     * leaves the previous newsItem in place.
     */
    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // 資料型別 20 對應 NewsItemBean
        if (data != null && data.adapterDataType == 20) {
            val bean = data.bean as NewsItemBean
            newsItem = bean
            haveReadIdModel?.bindHaveRead(bean)
        }
    }

    /**
     * Removing the font-size listener pairs with setting it in onBind, so only a bound holder
     * hears font changes.
     */
    override fun onUnbind() {
        super.onUnbind()
        newsItem = null

        // titleView
        titleView.apply {
            text = null
            setFontSizeChangeListener(null)
        }

        // dateTimeView
        dateTimeView.text = null

        // indicatorImage
        imageLoader.clear(indicatorImage)
        indicatorImage.resetAllState()

        // mood
        moodJob?.cancel()
        // moodJob is cancelled before reset so a late reaction result cannot fill the cleared
        // view.
        moodView.reset()
    }

    /**
     * A PLInvalidHaveRead with type 1 and cid 1, or with type 5, re-reads the read flag and
     * updates the title's selected state. Type 1 with cid 0, or type 2, does nothing, as does any
     * other payload kind.
     */
    override fun onBind(payloads: MutableList<Any>) {
        val item = newsItem ?: return
        payloads.forEach { payload ->
            if (payload is PLInvalidHaveRead &&
                when (payload.type.toInt()) {
                    1 -> payload.cid.toInt() == 1
                    5 -> true
                    else -> false
                }
            ) {
                haveReadIdModel?.bindHaveRead(item)
                titleView.isSelected = item.isHaveRead
            }
        }
    }

    override fun onBind() {
        // With no item from onPreBind, the row keeps the empty state left by onUnbind.
        val item = newsItem ?: return

        // titleView
        titleView.apply {
            val isHaveRead = item.isHaveRead
            // The read flag is shown through the title's selected state.
            isSelected = isHaveRead
            text = item.title
            setFontSizeChangeListener(this@NewsSmallViewHolder)
        }

        // indicatorImage
        indicatorImage.apply {
            isDefaultBkgEnabled = true
            isAdult = item.isAdult
            isVideo = item.isVideo
            // Only leaderboard rows get a rank badge, computed from the item's position.
            if(isFromLeaderBoard)
                badgeRank = EtLeaderboardUtils.getCurrentRank(item.position)
            invalidateIfNeeded()
            imageLoader.loadUrl(this, item.image, false, false)
        }

        // dateTimeView
        val formatDate = dateTimeManager.parseTimeAgoIfInThreeDaysMillis(item.date)
        dateTimeView.text = formatDate

        // mood
        if (MoodIconHelper.isFuntionEnabled())
            // The previous job is passed in and the returned one stored, so onUnbind cancels the
            // newest request.
            moodJob = MoodIconHelper.requestMoodBitmapListAndCount(
                moodJob,
                moodView,
                item.reactionList,
                lifecycleCoroutineScope
            )
        else moodView.visibility = View.GONE
    }
}
