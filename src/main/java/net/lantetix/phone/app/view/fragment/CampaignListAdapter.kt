/*
 * Lays out campaign entries in a list that mixes two row kinds. Each item's adapter data type
 * picks a layout resource, and that layout id is also the view type. The adapter then checks that
 * id to build either a grid pager or an image card holder. Click listeners are taken from the
 * fragment at creation time, so the fragment must have them set before rows are created.
 */
package net.lantetix.phone.app.view.fragment

import android.view.ViewGroup
import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.viewholder.GridPagerViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.ImageCardViewHolder

internal class CampaignListAdapter(
    private val campaignFragment: CampaignFragment,
    private val imageLoader: EtImageLoader
) : EtRecyclerViewAdapterBase<IAdapterData, EtRecyclerViewHolder>() {

    override fun getItemCount(): Int {
        // A null backing list counts as empty, so nothing is requested from it.
        return list?.size ?: 0
    }

    override fun getItemViewType(i: Int): Int {
        val item = getItem(i)
        // A missing item or a null type falls through to the image card layout.
        val dataType = item?.adapterDataType
        // Data type 91 is shown as a grid pager, everything else as an image card
        return if (dataType != null && dataType == AdapterData.TYPE_CAMPAIGN_PAGE)
            R.layout.list_item_grid_pager else R.layout.list_item_card_image
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): EtRecyclerViewHolder {
        // The view type received here is the layout id returned by getItemViewType, so any id
        // other than the grid pager's builds an image card.
        return when (i) {
            R.layout.list_item_grid_pager -> GridPagerViewHolder.create(parent, imageLoader).apply {
                cellClickListener = campaignFragment.cellClickListener
            }
            else -> ImageCardViewHolder.create(parent, imageLoader).apply {
                itemClickListener = campaignFragment.listItemClickListener
            }
        }
    }

}
