/*
 * Adapter whose rows are all GridLayoutViewHolder instances built with the shared image loader;
 * each new holder also takes the pager holder's cell click listener.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.ViewGroup


import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.module.imageloader.EtImageLoader

internal class GridPagerAdapter(private val pagerHolder: GridPagerViewHolder,
                                val imageLoader: EtImageLoader
)
    : EtRecyclerViewAdapterBase<IAdapterData, EtRecyclerViewHolder>() {


    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        return list?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
        return GridLayoutViewHolder.create(parent, imageLoader)
                .apply {
                    // Read once when the holder is created, so a listener swapped on pagerHolder
                    // afterwards reaches only holders created later.
                    cellClickListener = pagerHolder.cellClickListener
                }
    }

}
