/*
 * Shows a fixed grid of campaign cells, one child of the grid container per cell, each with an
 * image and a title. Each child is tagged with its index once in init. onBind fills child i from
 * cellList[i] and hides children with no matching cell. The shared click handler turns the tapped
 * child's tag back into that cell's id for cellClickListener.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.request.RequestOptions

import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.ConstraintGridLayout
import net.lantetix.phone.widget.recyclerview.viewholder.interfaces.ICampaignClickListener


/**
 * inflate出list_item_grid_layout的RecyclerView Holder
 */
class GridLayoutViewHolder(itemView: ConstraintGridLayout, val imageLoader: EtImageLoader) :
    EtRecyclerViewHolder(itemView) {

    // ---------------------------------------- Views ----------------------------------------
    private val gridLayout = itemView

    //Cell點擊Listener
    private val cellClickHandler = View.OnClickListener { view ->
        val index = view.tag as? Int ?: return@OnClickListener
        // A missing bean or an index past the end of cellList ends the click quietly, e.g. tapping
        // child 5 with a 4-item list reports nothing.
        val campaignCell = cellListBean?.cellList?.getOrNull(index) ?: return@OnClickListener
        cellClickListener?.onCampaignClick(view, campaignCell.id)
    }

    // ---------------------------------------- Variables ----------------------------------------
    //單則cell資料
    internal var cellListBean: CampaignCellListBean? = null

    //cell點擊事件監聽器
    var cellClickListener: ICampaignClickListener? = null

    init {
        // The child count is read once when the holder is built; the tags set here are the indices
        // that both onBind and the click handler rely on.
        val totalCount = itemView.childCount
        for (i in 0 until totalCount) {
            val cellView = gridLayout.getChildAt(i)
            cellView.setOnClickListener(cellClickHandler)
            cellView.tag = i
        }
    }

    override fun onPreBind(adapterData: IAdapterData?) {
        super.onPreBind(adapterData)
        // Only this data type is stored; other beans keep the previous list.
        if (adapterData?.adapterDataType == 92) {
            cellListBean = adapterData.bean as CampaignCellListBean?
        }
    }

    override fun onBind() {
        gridLayout.apply {
            for (i in 0 until childCount) {
                val parentView = getChildAt(i) ?: continue
                // Children past the end of the list are hidden, and cells beyond the child count
                // are not shown.
                val campaignCell = cellListBean?.let { cellListBean ->
                    cellListBean.cellList?.getOrNull(i)
                }
                if (campaignCell == null) {
                    parentView.setVisible(false)
                } else {
                    parentView.setVisible(true)
                    //cell image
                    val image = parentView.findViewById<ImageView>(R.id.campaign_cell_image)
                    image?.let {
                        // A null or blank URL shows the default icon directly; otherwise the
                        // placeholder shows while loading and the default icon is the error image.
                        if (campaignCell.campaignImageUrl.isNullOrBlank()) {
                            image.setImageResource(R.drawable.main_ic_campaign_light_icon_default)
                        } else {
                            val requestOption = RequestOptions()
                                .placeholder(R.drawable.main_ic_campaign_light_icon_placeholder)
                                .error(R.drawable.main_ic_campaign_light_icon_default)
                            imageLoader.load(campaignCell.campaignImageUrl)
                                .apply(requestOption)
                                .into(image)
                        }
                    }
                    //cell標題
                    parentView.findViewById<TextView>(R.id.campaign_cell_text)?.also {
                        it.text = campaignCell.title
                    }
                }
            }
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        // After this, clicks on the recycled holder report nothing until it is bound again.
        cellListBean = null
    }

    companion object {
        /**
         * Exposed as a static field for Java callers.
         */
        @JvmField
        val LAYOUT_ID = R.layout.list_item_grid_layout

        fun create(parent: ViewGroup, imageLoader: EtImageLoader): GridLayoutViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_grid_layout, parent, false)
            // The holder wraps the grid container found inside the inflated layout, so that
            // container's children are the cells.
            val gridLayout = view.findViewById<ConstraintGridLayout>(R.id.et_grid_container)
            return GridLayoutViewHolder(gridLayout, imageLoader)
        }
    }
}
