/*
 * Adapts a paged feed of news, horoscope and ad items to view holders. getItemViewType maps each
 * loaded item's adapterDataType to a layout resource id. onCreateViewHolder uses that id as the
 * view type to build the matching holder, handing it the shared click listener and, for news rows,
 * the read-id model. The applyLargeFeed flag switches news rows between the large and small
 * layouts.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import net.lantetix.module.common.widget.EtPagedViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.viewholder.DummyNewsHolder
import net.lantetix.phone.widget.recyclerview.viewholder.HoroscopeLargeViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.ListAdViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.NewsLargeViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.NewsSmallViewHolder

class HoroscopeChannelAdapter(
    private val imageLoader: EtImageLoader,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope
) : EtPagedViewAdapterBase<EtRecyclerViewHolder>() {

    companion object {
        const val INVALID_ITEM_TYPE = -2
    }

    /**
     * Handed to news holders only when they are created. Assigning it later does not reach holders
     * that already exist.
     */
    var haveReadIdModel: IHaveReadIdModel? = null

    /**
     * Setting the same value does nothing. A change notifies every row, so news rows are asked for
     * their view type again and pick up the other layout.
     */
    var applyLargeFeed = false
        set(value) {
            if (field != value) {
                field = value
                notifyItemRangeChanged(0, itemCount)
            }
        }

    var itemViewClickListener: RecyclerAdapterBase.OnItemViewClickListener? = null

    /**
     * One instance is shared by every ad holder this adapter creates.
     */
    var lastDurations = SparseArray<ListAdViewHolder.AdDuration>()

    // Maps the adapter data type of the item to the layout of its view holder
    override fun getItemViewType(position: Int): Int {
        // Example: data type 20 with applyLargeFeed false gives list_item_news_small. An unloaded
        // position gives INVALID_ITEM_TYPE, and any unmapped data type gives -1.
        return when (getLoadedItem(position)?.adapterDataType ?: return INVALID_ITEM_TYPE) {
            20 -> if (applyLargeFeed) {
                R.layout.list_item_news_large
            } else {
                R.layout.list_item_news_small
            }
            140 -> R.layout.list_item_horoscope_large
            0 -> R.layout.news_item_et_ad
            else -> -1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
        // Any view type not listed here, including -1 and INVALID_ITEM_TYPE, gets a
        // DummyNewsHolder around a bare View.
        return when (viewType) {
            R.layout.list_item_horoscope_large -> {
                HoroscopeLargeViewHolder.create(parent).also {
                    it.itemViewClickListener = itemViewClickListener
                }
            }
            R.layout.list_item_news_large -> {
                NewsLargeViewHolder.create(parent, imageLoader, lifecycleCoroutineScope).also {
                    it.itemViewClickListener = itemViewClickListener
                    it.haveReadIdModel = haveReadIdModel
                }
            }
            R.layout.list_item_news_small -> {
                NewsSmallViewHolder.create(parent, imageLoader, lifecycleCoroutineScope).also {
                    it.itemViewClickListener = itemViewClickListener
                    it.haveReadIdModel = haveReadIdModel
                }
            }
            R.layout.news_item_et_ad -> {
                ListAdViewHolder.create(parent, lastDurations).also {
                    it.itemViewClickListener = itemViewClickListener
                }
            }
            else -> DummyNewsHolder(View(parent.context))
        }
    }
}
