/*
 * Maps news-list items to RecyclerView view types and builds the matching view holders.
 * getItemViewType reads each item's adapterDataType: ads split on whether their AdBean has a video
 * URL, and news items split on the current large or small mode. onCreateViewHolder turns that
 * ordinal back into an ITEM_TYPE and inflates the holder. Items read through getItem are bound to
 * the have-read model when they support it, and news and coverage holders get that model when they
 * are created, so setHaveReadIdModel has to run before those holders are built. Every ad holder
 * shares one SparseArray of ad durations, which is cleared on release.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.SubscriptionBar
import net.lantetix.phone.widget.recyclerview.viewholder.AdViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.CoverageHolder
import net.lantetix.phone.widget.recyclerview.viewholder.CoverageNewsVerticalHolder
import net.lantetix.phone.widget.recyclerview.viewholder.EmptyViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.NewsLargeHolder
import net.lantetix.phone.widget.recyclerview.viewholder.NewsSmallHolder
import net.lantetix.phone.widget.recyclerview.viewholder.SubChannelsHolder

/**
 * An adapter for a RecyclerView showing a news list.
 *
 * Items are categorized by [RecyclerAdapterBase.ITEM_TYPE].
 *
 */
class NewsAdapter(
    imageLoader: EtImageLoader,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope
) : PlayerListAdapter<AdapterData, RecyclerAdapterBase.ViewHolder<AdapterData>>(imageLoader) {

    private val logTag = NewsAdapter::class.java.simpleName
    // shared by all ad view holders created by this adapter
    private val recycledViews = SparseArray<AdViewHolder.AdDuration>()

    /**
     * Starts in large mode, so type-20 news items use the large-image layout until
     * switchItemMode(false) is called.
     */
    private var largeItemMode: Boolean = true
    internal var haveReadIdModel: IHaveReadIdModel? = null

    /**
     * Release resources used by this [NewsAdapter].
     */
    override fun release() {
        super.release()

        // clear recycledViews
        recycledViews.clear()
    }

    fun setHaveReadIdModel(haveReadIdModel: IHaveReadIdModel) {
        this.haveReadIdModel = haveReadIdModel
    }

    /**
     * Returns true only when the mode actually changes. For example, going from large to small
     * returns true, and asking for small again returns false. The method only stores the flag;
     * view types change the next time getItemViewType is queried.
     */
    fun switchItemMode(useLargeMode: Boolean): Boolean {
        val diff = largeItemMode != useLargeMode
        largeItemMode = useLargeMode
        return diff
    }

    override fun getItemViewType(position: Int): Int =
        getItem(position)?.let { item ->
            when (item.adapterDataType) {
                // Type-0 items must carry an AdBean. A blank videoUrl (empty or whitespace only)
                // gives the plain ad type; any other value gives the below-video ad type.
                0 -> if ((item.bean as AdBean).videoUrl.isBlank()) {
                    RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_AD.ordinal
                } else {
                    RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_AD_BELOW_VIDEO.ordinal
                }
                10 -> RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_HEADER.ordinal

                50 -> RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_COVERAGE.ordinal
                51 -> RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_COVERAGE_NEWS.ordinal
                // The same type-20 item maps to a different view type after switchItemMode flips
                // largeItemMode.
                20 -> {
                    if (largeItemMode) RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_LARGE_IMAGE.ordinal
                    else RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_SMALL_IMAGE.ordinal
                }
                else -> RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_UNKNOWN.ordinal
            }
        } ?: run {
            // Reached when getItem returns null for the position.
            RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_UNKNOWN.ordinal
        }

    /**
     * Binding runs on every getItem call, including the one inside getItemViewType, so read state
     * is refreshed whenever a type is looked up. Binding is skipped while no model has been set.
     */
    override fun getItem(index: Int): AdapterData? =
        super.getItem(index)?.also { item ->
            if (item is HaveReadIdModel.IHaveReadAccess) {
                haveReadIdModel?.bindHaveRead(item)
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerAdapterBase.ViewHolder<AdapterData> {
        val inflater = LayoutInflater.from(parent.context)
        return when (RecyclerAdapterBase.ITEM_TYPE.valueOf(viewType)) {
            RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_HEADER -> {
                SubChannelsHolder(SubscriptionBar(parent.context))
            }
            RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_AD_BELOW_VIDEO,
            RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_AD -> {
                // Every ad holder gets the same recycledViews array, so ad durations are kept
                // across holders until release clears them.
                AdViewHolder(
                    inflater.inflate(R.layout.news_item_et_ad, parent, false),
                    recycledViews
                )
            }
            RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_LARGE_IMAGE -> {
                NewsLargeHolder(inflater.inflate(R.layout.list_item_news_large, parent, false),
                    imageLoader,
                    lifecycleCoroutineScope
                ).apply {
                    // The holder copies the model reference at creation. Holders made before
                    // setHaveReadIdModel keep null.
                    haveReadIdModel = this@NewsAdapter.haveReadIdModel
                }
            }
            RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_SMALL_IMAGE -> {
                NewsSmallHolder(inflater.inflate(R.layout.list_item_news_small, parent, false),
                    imageLoader,
                    lifecycleCoroutineScope
                ).apply {
                    haveReadIdModel = this@NewsAdapter.haveReadIdModel
                }
            }
            RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_COVERAGE ->
                CoverageHolder(inflater.inflate(R.layout.news_item_coverage, parent, false))
            RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_COVERAGE_NEWS ->
                CoverageNewsVerticalHolder(
                    inflater.inflate(R.layout.list_item_coverage_news_vertical, parent, false),
                    imageLoader,
                    lifecycleCoroutineScope
                ).apply {
                    haveReadIdModel = this@NewsAdapter.haveReadIdModel
                }
            else -> {
                // Unknown types are logged and get an empty placeholder view instead of failing.
                EtLog.e(logTag, "[onCreateViewHolder] unknown type: $viewType")
                EmptyViewHolder(logTag, View(parent.context))
            }
        }.apply {
            // Every holder, the placeholder included, is given the adapter's item click listener.
            this.onItemViewClickListener = this@NewsAdapter.itemViewClickListener
        }
    }
}
