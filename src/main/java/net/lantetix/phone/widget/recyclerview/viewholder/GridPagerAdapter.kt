package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.phone.module.imageloader.EtImageLoader

internal class GridPagerAdapter(private val pagerHolder: GridPagerViewHolder,
                                val imageLoader: EtImageLoader
)
    : EtRecyclerViewAdapterBase() {


    override fun getItemCount(): Int {
        return list?.size ?: -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each cell copies the pager holder's cellClickListener at creation. A later reassignment
        // does not reach cells already created.
        return GridLayoutViewHolder.create(parent, imageLoader)
                .apply {
                    cellClickListener = pagerHolder.cellClickListener
                }
    }

}
