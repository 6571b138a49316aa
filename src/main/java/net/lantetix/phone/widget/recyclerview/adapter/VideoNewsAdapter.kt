/*
 * Feeds a RecyclerView with video news rows, weather rows and a subscription header, picking a
 * holder from each item's adapter data type. getItemViewType turns that data type into an
 * ITEM_TYPE ordinal, and onCreateViewHolder reads it back to build the holder. The callbacks set
 * on the adapter are copied into each holder as it is created. getItem also binds the read state
 * of each video item it returns. setSubcategoryList triggers a partial rebind of every row.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred

import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.SubscriptionBar
import net.lantetix.phone.widget.interfaces.IAdultMaskMonitor
import net.lantetix.phone.widget.interfaces.ISubcategoryCallback
import net.lantetix.phone.widget.recyclerview.viewholder.EmptyViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.SubChannelsHolder
import net.lantetix.phone.widget.recyclerview.viewholder.VideoNewsViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.WeatherSmallHolder

@StabilityInferred(parameters = 0)
class VideoNewsAdapter(
    imageLoader: EtImageLoader,
    private val isShowReleaseTime: Boolean = true,
    private val isPlayable: Boolean = false,
    private val isFromLeaderboard: Boolean = false
) : EtImageRequestAdapter<AdapterData, RecyclerAdapterBase.ViewHolder<AdapterData>>(imageLoader) {
    companion object {
        /**
         * Payload for notifyItemRangeChanged that tells the rows to refresh only the program title
         * state, not to rebind fully.
         */
        const val PROGRAM_NAME_SELECTED = 1
    }

    private val logTag = this::class.java.simpleName

    /**
     * This field and the next two are copied into VideoNewsViewHolder only when it is created, so
     * a change made after that reaches only holders created later.
     */
    var subcategoryCallback: ISubcategoryCallback? = null
    var haveReadIdModel: IHaveReadIdModel? = null
    var adultMaskMonitor: IAdultMaskMonitor? = null

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Maps the adapter data type to a view item type
        return when (item?.adapterDataType) {
            40 -> RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_LARGE_VIDEO
            80 -> RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_WEATHER
            10 -> RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_HEADER
            else -> RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_UNKNOWN
        }.ordinal
    }

    /**
     * Every lookup of a type 40 item runs bindHaveRead on its VideoBean, including lookups made by
     * getItemViewType.
     */
    override fun getItem(index: Int): AdapterData? {
        val item = super.getItem(index)
        item?.takeIf { it.adapterDataType == 40 }?.let {
            val bean = it.bean as VideoBean?
            haveReadIdModel?.bindHaveRead(bean)
        }
        return item
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerAdapterBase.ViewHolder<AdapterData> {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is the ordinal that getItemViewType returned, turned back into an ITEM_TYPE.
        return when (RecyclerAdapterBase.ITEM_TYPE.valueOf(viewType)) {
            RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_HEADER -> {
                // The header is a SubscriptionBar built in code, with no layout inflated.
                val captionBar = SubscriptionBar(parent.context)
                SubChannelsHolder(captionBar).apply {
                    setOnItemClickListener(itemClickListener)
                    setOnItemViewClickListener(itemViewClickListener)
                }
            }
            RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_LARGE_VIDEO -> {
                // attachToRoot is false because the RecyclerView attaches the row view itself.
                inflater.inflate(R.layout.list_item_video_news, parent, false).let { view ->
                    VideoNewsViewHolder(view, imageLoader, isPlayable).apply {
                        // Passes the adapter's settings and callbacks to the new holder;
                        // isPlayable goes through the constructor instead.
                        subcategoryCallback = this@VideoNewsAdapter.subcategoryCallback
                        isShowReleaseTime = this@VideoNewsAdapter.isShowReleaseTime
                        isFromLeaderboard = this@VideoNewsAdapter.isFromLeaderboard
                        haveReadIdModel = this@VideoNewsAdapter.haveReadIdModel
                        adultMaskMonitor = this@VideoNewsAdapter.adultMaskMonitor
                        setOnItemClickListener(itemClickListener)
                        setOnItemViewClickListener(itemViewClickListener)
                    }
                }
            }
            RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_WEATHER -> {
                val view = inflater.inflate(R.layout.list_item_weather_small, parent, false)
                WeatherSmallHolder(view).apply {
                    setOnItemClickListener(itemClickListener)
                    setOnItemViewClickListener(itemViewClickListener)
                }
            }
            else -> {
                // An unknown type is logged and gets a holder over a bare View, so the row still
                // exists but shows nothing.
                EtLog.e(logTag, "[onCreateViewHolder] unknown type: $viewType")
                EmptyViewHolder<AdapterData>(logTag, View(parent.context)).apply {
                    setOnItemClickListener(itemClickListener)
                    setOnItemViewClickListener(itemViewClickListener)
                }
            }
        }
    }

    /**
     * The saved subcategories changed: every row refreshes the saved state of its program title
     * (payload [PROGRAM_NAME_SELECTED]), which it looks up through [subcategoryCallback].
     */
    @Suppress("UNUSED_PARAMETER")
    fun setSubcategoryList(subcategoryList: List<SubcategoryBean>) {
        // Every row from 0 to itemCount gets the payload; subcategoryList is not read here.
        notifyItemRangeChanged(0, itemCount, PROGRAM_NAME_SELECTED)
    }
}
