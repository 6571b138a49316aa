/*
 * Pages through news items for previous/next navigation. Each bound item of type 20 (single news)
 * gets the nearest loaded type-20 items before and after it, found by scanning outward through the
 * loaded items. The listener, observable and extra info set on the adapter are copied into each
 * type-20 holder only when it is created, so they must be set before holders are made.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import net.lantetix.module.common.widget.EtPagedViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.WebContentExtraInfoBean
import net.lantetix.phone.helper.UriHelper
import net.lantetix.phone.widget.NewsContentView
import net.lantetix.phone.widget.WebContentViewBase
import net.lantetix.phone.widget.interfaces.IWebContentListener
import net.lantetix.phone.widget.recyclerview.viewholder.NewsContentViewHolder

class NewsPagerAdapter(private val activity: AppCompatActivity) : EtPagedViewAdapterBase<EtRecyclerViewHolder>() {
    interface IItemBoundCallback {
        fun onItemBound(position: Int)
    }

    var webContentListener: IWebContentListener? = null
    var webPageObservable: WebContentViewBase.WebPageObservable? = null
    var extraInfoBean: WebContentExtraInfoBean? = null
    var itemBoundCallback: IItemBoundCallback? = null

    /**
     * Returns -1 while the item at this position is not loaded, so onCreateViewHolder then builds
     * a holder without the adapter's listeners.
     */
    override fun getItemViewType(position: Int): Int =
            // 由於此 adapter 只為方便新聞上下篇 pager 設計的, 因此 view type 只可能是單則新聞 (20)
            // 對應最外層的 AdapterData 設定
            getLoadedItem(position)?.adapterDataType ?: -1

    /**
     * Walks from the neighbour of position in one direction, skipping unloaded and non-type-20
     * items, and stops at the first match or at the list edge. For example, with 5 items and
     * position 2 going forward, if index 3 is not news but index 4 is, the result links index 4;
     * from position 4 going forward it returns null at once.
     */
    private fun findAdjacentNews(position: Int, isNext: Boolean): NewsContentView.AdjacentNews? {
        val itemCount = itemCount
        var indexToVisit = if (isNext) position + 1 else position - 1
        // array index 上限為 itemCount - 1
        if (indexToVisit !in 0..itemCount - 1) return null
        var adjacentNews: NewsContentView.AdjacentNews? = null
        var findNext = false
        do {
            getLoadedItem(indexToVisit)?.run {
                // 20: 單則新聞
                if (this.adapterDataType == 20) {
                    (bean as NewsItemBean).run {
                        // The URL carries the index of the item that was found, not the bound
                        // position; type-20 items must hold a NewsItemBean or the cast throws.
                        adjacentNews = UriHelper.buildPagerNewsUrl(id, type, indexToVisit).let { NewsContentView.AdjacentNews(title, it) }
                        findNext = true
                    }
                }
            }
            indexToVisit = if (isNext) ++indexToVisit else --indexToVisit
        } while (!findNext && indexToVisit in 0..itemCount - 1)
        return adjacentNews
    }

    override fun onBindViewHolder(holder: EtRecyclerViewHolder, position: Int) {
        if (holder is NewsContentViewHolder) {
            // 取得相鄰兩則新聞的資訊, 並傳遞給 view holder
            val previousNews = findAdjacentNews(position, false)
            val nextNews = findAdjacentNews(position, true)
            holder.onBindAdjacentNews(previousNews, nextNews)
        }

        // Adjacent news is given to the holder before the base binding runs, and itemBoundCallback
        // fires only after it.
        super.onBindViewHolder(holder, position)

        itemBoundCallback?.onItemBound(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
        return if (viewType == 20) {
            NewsContentViewHolder.create(activity).apply {
                webContentListener = this@NewsPagerAdapter.webContentListener
                extraInfoBean = this@NewsPagerAdapter.extraInfoBean
                // The observable is assigned only when the adapter has one, leaving the holder's
                // own value otherwise.
                this@NewsPagerAdapter.webPageObservable?.let {
                    this.webPageObservable = it
                }
            }
        } else NewsContentViewHolder.create(activity)
    }
}
