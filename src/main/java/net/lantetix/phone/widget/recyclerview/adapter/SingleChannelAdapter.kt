/*
 * Feeds a paged channel list into view holders for small and large news items, weather, ads and
 * coverage items. getItemViewType turns each loaded item's adapterDataType, together with
 * applyLargeFeed, into a layout id. onCreateViewHolder then uses that id to choose which holder to
 * create. Listeners and the read-id model are copied into each holder when it is created, and
 * every ad holder shares the single lastDurations array.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.util.SparseArray
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.properties.Delegates
import net.lantetix.module.common.widget.EtPagedViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.viewholder.CoverageViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.ListAdViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.NewsLargeViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.NewsSmallViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.PagedLoadingViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.WeatherLargeHolder
import net.lantetix.phone.widget.recyclerview.viewholder.interfaces.ICoverageClickListener

internal class SingleChannelAdapter (
    private val imageLoader: EtImageLoader,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope
) : EtPagedViewAdapterBase<EtRecyclerViewHolder>() {

    /**
     * When this value is set **to true**, news items use the large-item layout.
     * Changing it refreshes all items.
     */
    var applyLargeFeed: Boolean by Delegates.observable(false) { _, old, new ->
        if (old != new) notifyItemRangeChanged(0, itemCount)
    }

    /**
     * Holders take these values only when they are created, so assigning a new listener or model
     * later does not reach holders that already exist.
     */
    var itemViewClickListener: RecyclerAdapterBase.OnItemViewClickListener? = null
    var haveReadIdModel: IHaveReadIdModel? = null
    var coverageClickListener: ICoverageClickListener?= null

    /**
     * Handed to every ListAdViewHolder, so the stored ad durations outlive any single recycled
     * holder.
     */
    var lastDurations: SparseArray<ListAdViewHolder.AdDuration> = SparseArray()

    /**
     * Find out the position where weather label is being filled.
     *
     * @return Return index >= 0 if the weather label is found in the list, -1 otherwise.
     */
    fun findWeatherIndex(): Int {
        // No current paged list is treated like an empty one and gives -1.
        val pagedList = currentList ?: return -1
        if (pagedList.isEmpty()) {
            return -1
        }

        // The return inside the lambda leaves findWeatherIndex itself at the first match; for
        // items of types 20, 80, 80 the result is 1.
        pagedList.mapIndexed { index, item ->
            // 80: weather data type
            if (item?.adapterDataType == 80) {
                return index
            }
        }
        return -1
    }

    @LayoutRes
    override fun getItemViewType(position: Int): Int {
        @LayoutRes val defaultViewType = R.layout.list_item_news_small
        // Positions whose items are not loaded yet get the small news layout.
        val data = getLoadedItem(position) ?: return defaultViewType
        // 20: news, 80: weather, 0: ad, 50: coverage
        return when {
            // Branches are checked in order: a news item with applyLargeFeed false falls through
            // to the small layout, and with it true the large layout is used.
            data.adapterDataType == 20 && applyLargeFeed -> R.layout.list_item_news_large
            data.adapterDataType == 80 -> R.layout.list_item_weather_large
            data.adapterDataType == 0 -> R.layout.news_item_et_ad
            data.adapterDataType == 50 -> R.layout.news_item_coverage
            else -> defaultViewType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
        return when (viewType) {
            // View types here are the layout ids returned by getItemViewType, so a new item kind
            // needs a matching branch in both methods.
            R.layout.news_item_coverage -> CoverageViewHolder.create(parent).apply {
                itemViewClickListener = this@SingleChannelAdapter.itemViewClickListener
                coverageClickListener = this@SingleChannelAdapter.coverageClickListener
                haveReadIdModel = this@SingleChannelAdapter.haveReadIdModel
            }
            R.layout.news_item_et_ad -> ListAdViewHolder.create(parent, lastDurations).apply {
                itemViewClickListener = this@SingleChannelAdapter.itemViewClickListener
            }
            R.layout.list_item_weather_large -> WeatherLargeHolder.create(parent).apply {
                itemViewClickListener = this@SingleChannelAdapter.itemViewClickListener
            }
            // Loading rows get no listeners or read-id model.
            R.layout.list_item_loading -> PagedLoadingViewHolder.create(parent)
            R.layout.list_item_news_large -> NewsLargeViewHolder.create(
                parent,
                imageLoader,
                lifecycleCoroutineScope
            ).apply {
                itemViewClickListener = this@SingleChannelAdapter.itemViewClickListener
                haveReadIdModel = this@SingleChannelAdapter.haveReadIdModel
            }
            else -> NewsSmallViewHolder.create(parent, imageLoader, lifecycleCoroutineScope).apply {
                itemViewClickListener = this@SingleChannelAdapter.itemViewClickListener
                haveReadIdModel = this@SingleChannelAdapter.haveReadIdModel
            }
        }
    }
}
