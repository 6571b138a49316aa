/*
 * Shows a paged channel feed in which each loaded item gets a holder type chosen by its
 * adapterDataType, plus an optional loading footer after the last loaded item. Whether the footer
 * exists depends on responseState and on there being loaded items, so the responseState setter and
 * onCurrentListChanged compare footer visibility before and after each change and send
 * RecyclerView the matching insert or remove. getItemViewType returns layout ids as view types,
 * and onCreateViewHolder switches on the same ids to build holders.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.util.SparseArray
import android.view.ViewGroup

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.paging.PagedList

import kotlin.properties.Delegates

import net.lantetix.module.common.widget.EtPagedViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.module.paging.PagedEmptyList
import net.lantetix.phone.module.paging.PagedError
import net.lantetix.phone.module.paging.PagedLoading
import net.lantetix.phone.module.paging.PagedNoMore
import net.lantetix.phone.module.paging.PagedResponseState
import net.lantetix.phone.module.paging.PagedSuccess
import net.lantetix.phone.widget.recyclerview.viewholder.CoverageViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.ListAdViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.NewsLargeViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.NewsSmallViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.PagedLoadingViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.SuddenlyLiveHolder
import net.lantetix.phone.widget.recyclerview.viewholder.WeatherSmallViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.interfaces.ICoverageClickListener

/**
 * It's for channel recyclerView.
 */
class ChannelAdapter(
    private val imageLoader: EtImageLoader,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    private val isFromLeaderBoard: Boolean
) : EtPagedViewAdapterBase<EtRecyclerViewHolder>() {

    /**
     * These listeners and models are copied into each holder only when it is created, so set them
     * before the list is shown; later changes do not reach existing holders.
     */
    var itemViewClickListener: RecyclerAdapterBase.OnItemViewClickListener? = null
    var haveReadIdModel: IHaveReadIdModel? = null
    var coverageClickListener: ICoverageClickListener? = null
    var coverageHaveReadIdModel: IHaveReadIdModel? = null

    /** Last AD durations, handed to the AD view holders */
    var lastDurations = SparseArray<ListAdViewHolder.AdDuration>()

    /** Whether news items use the large layout; all items are rebound when it changes */
    var applyLargeFeed by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            // The range includes the footer, and rebinding lets getItemViewType swap news rows
            // between the large and small layouts.
            notifyItemRangeChanged(0, itemCount)
        }
    }

    var responseState: PagedResponseState? = null
        set(value) {
            // Footer visibility is taken before the state changes so it can be compared with the
            // visibility afterwards.
            val oldValue = shouldShowFooter()
            field = value
            if (oldValue != shouldShowFooter()) {
                if (oldValue) {
                    // The footer always sits right after the loaded items; with 10 loaded items, a
                    // change from a non-initial PagedLoading to PagedNoMore removes position 10.
                    notifyItemRemoved(super.getItemCount())
                } else {
                    notifyItemInserted(super.getItemCount())
                }
            }
        }

    /**
     * The footer needs loaded items, so a list that turns empty or non-empty under a state that
     * shows it also adds or removes the footer; the list's own changes are told before this.
     */
    override fun onCurrentListChanged(previousList: PagedList<IAdapterData>?, currentList: PagedList<IAdapterData>?) {
        // The base class first reports the list's own changes, so positions below refer to the new
        // list.
        super.onCurrentListChanged(previousList, currentList)
        val wasEmpty = (previousList?.size ?: 0) == 0
        if (wasEmpty != ((currentList?.size ?: 0) == 0)) {
            // The list has just turned empty, so a footer shown for the state alone was left at
            // position 0.
            if (!wasEmpty && shouldShowFooter(true)) {
                // No loaded items remain before the footer, so it was left at position 0.
                notifyItemRemoved(0)
            } else if (wasEmpty && shouldShowFooter()) {
                // The list has just gained items and the state shows a footer, so it appears after
                // them.
                notifyItemInserted(super.getItemCount())
            }
        }
    }

    /**
     * With no loaded items there is never a footer, whatever the state ([ignoreEmpty] asks for
     * the state alone).
     */
    private fun shouldShowFooter(ignoreEmpty: Boolean = false): Boolean =
        if (!ignoreEmpty && super.getItemCount() <= 0) {
            // With no loaded items there is never a footer, whatever the state.
            false
        } else {
            // The property is copied into a local value so the `when` branches can smart-cast it.
            when (val responseState = responseState) {
                is PagedLoading -> !responseState.isInitialLoad
                is PagedError,
                is PagedEmptyList,
                is PagedNoMore -> false
                is PagedSuccess -> responseState.hasSession
                // With no state set yet, no footer is shown.
                null -> false
            }
        }

    /**
     * Returns -1 when there is no list, when the list is empty, or when no item has type 80; null
     * items count as type -1.
     */
    fun findWeatherIndex(): Int {
        return currentList?.let { list ->
            if (list.isEmpty()) {
                null
            } else {
                list
            }
        }?.let { list ->
            list.indexOfFirst { (it?.adapterDataType ?: -1) == 80 }
        } ?: -1
    }

    /**
     * Adds one slot for the footer when it is shown.
     */
    override fun getItemCount(): Int {
        val superItemCount = super.getItemCount()
        return if (shouldShowFooter()) {
            superItemCount + 1
        } else {
            superItemCount
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any position past the loaded items is the footer.
        return if (position < super.getItemCount()) {
            when (getLoadedItem(position)?.adapterDataType) {
                20 -> if (applyLargeFeed) { // 20 for news
                    // only news feed uses large view
                    R.layout.list_item_news_large
                } else {
                    R.layout.list_item_news_small
                }
                41 -> R.layout.news_item_suddenly_live
                80 -> R.layout.list_item_weather_small
                0 -> R.layout.news_item_et_ad
                50 -> R.layout.news_item_coverage
                else -> R.layout.list_item_news_small
            }
        } else {
            // This is the footer's type, which onCreateViewHolder turns into a
            // PagedLoadingViewHolder.
            R.layout.list_item_loading
        }
    }

    /**
     * Returns null for the footer position instead of passing an out-of-range index to the paged
     * list.
     */
    override fun getItem(position: Int): IAdapterData? {
        return if (position >= super.getItemCount()) {
            null
        } else {
            super.getItem(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
        return when (viewType) {
            R.layout.list_item_loading -> PagedLoadingViewHolder.create(parent)
            R.layout.list_item_news_large -> NewsLargeViewHolder.create(
                parent,
                imageLoader,
                lifecycleCoroutineScope
            ).also {
                it.itemViewClickListener = itemViewClickListener
                it.haveReadIdModel = haveReadIdModel
                it.isFromLeaderBoard = isFromLeaderBoard
            }

            R.layout.list_item_news_small -> NewsSmallViewHolder.create(
                parent,
                imageLoader,
                lifecycleCoroutineScope
            ).also {
                it.itemViewClickListener = itemViewClickListener
                it.haveReadIdModel = haveReadIdModel
                it.isFromLeaderBoard = isFromLeaderBoard
            }

            R.layout.news_item_suddenly_live -> SuddenlyLiveHolder.create(parent, imageLoader).also {
                it.itemViewClickListener = itemViewClickListener
            }

            R.layout.list_item_weather_small -> WeatherSmallViewHolder.create(parent).also {
                it.itemViewClickListener = itemViewClickListener
            }

            // Every ad holder shares the SparseArray held here at creation; assigning a new one
            // later does not reach existing holders.
            R.layout.news_item_et_ad -> ListAdViewHolder.create(parent, lastDurations).also {
                it.itemViewClickListener = itemViewClickListener
            }
            // Coverage holders use coverageHaveReadIdModel, not haveReadIdModel.
            R.layout.news_item_coverage -> CoverageViewHolder.create(parent).also {
                it.itemViewClickListener = itemViewClickListener
                it.coverageClickListener = coverageClickListener
                it.haveReadIdModel = coverageHaveReadIdModel
            }
            else -> NewsSmallViewHolder.create(
                parent,
                imageLoader,
                lifecycleCoroutineScope
            ).also {
                it.itemViewClickListener = itemViewClickListener
                it.haveReadIdModel = haveReadIdModel
                it.isFromLeaderBoard = isFromLeaderBoard
            }
        }
    }
}
