/*
 * Hosts a nested, horizontally paged RecyclerView of campaign cell pages. The inner list is set up
 * once in init with a PagerSnapHelper and a page indicator decoration. onBind hands the stored
 * page list to the inner adapter, and onUnbind empties it. The inner adapter receives this holder
 * along with the image loader.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.decoration.PagerIndicatorDecoration
import net.lantetix.phone.widget.recyclerview.viewholder.interfaces.ICampaignClickListener

/**
 * inflate出list_item_grid_pager的RecyclerView Holder
 */
class GridPagerViewHolder(itemView: View, imageLoader: EtImageLoader) :
    EtRecyclerViewHolder(itemView) {
    // ---------------------------------------- Views ----------------------------------------

    private val cellAdapter: GridPagerAdapter

    // ---------------------------------------- Variables ----------------------------------------

    //Grid cell頁資料
    private var cellPageBean: CampaignCellPageBean? = null

    //cell點擊事件監聽器
    var cellClickListener: ICampaignClickListener? = null

    /**
     * The adapter is assigned here rather than at its declaration; the snap helper makes each
     * fling settle on a single page.
     */
    init {
        val gridPager = itemView.findViewById<RecyclerView>(R.id.grid_pager)

        cellAdapter = GridPagerAdapter(this, imageLoader)
        itemView.context.also { context ->
            val helper = PagerSnapHelper()
            val layoutManager = LinearLayoutManager(context).apply {
                orientation = RecyclerView.HORIZONTAL
            }
            helper.attachToRecyclerView(gridPager)
            gridPager.apply {
                // Over-scroll glow is turned off for the nested pager.
                overScrollMode = View.OVER_SCROLL_NEVER
                setLayoutManager(layoutManager)
                addItemDecoration(PagerIndicatorDecoration(context))
                adapter = cellAdapter
            }
        }
    }

    override fun onPreBind(adapterData: IAdapterData?) {
        super.onPreBind(adapterData)
        // Only this data type is stored; other beans keep the previous value.
        if (adapterData?.adapterDataType == 91) {
            cellPageBean = adapterData.bean as CampaignCellPageBean?
        }
    }

    override fun onBind() {
        // Nothing is submitted until a page bean is stored, so the pager keeps whatever list it
        // already holds.
        val pageBean = cellPageBean ?: return
        cellAdapter.submitList(pageBean.cellPage)
    }

    override fun onUnbind() {
        super.onUnbind()
        // An empty list drops the previous pages so a recycled holder does not show them before
        // its next bind.
        cellAdapter.submitList(emptyList())
        cellPageBean = null
    }

    companion object {
        /**
         * Exposed as a static field for Java callers.
         */
        @JvmField
        val LAYOUT_ID = R.layout.list_item_grid_pager

        fun create(parent: ViewGroup, imageLoader: EtImageLoader): GridPagerViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_grid_pager, parent, false)
            return GridPagerViewHolder(view, imageLoader)
        }
    }
}
