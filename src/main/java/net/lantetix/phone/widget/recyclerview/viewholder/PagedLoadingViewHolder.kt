package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.phone.R

/**
 * A view holder to hold a loading-animation view item.
 *
 */
class PagedLoadingViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {

    /**
     * Nothing to bind here, because the row only shows the loading animation from its layout.
     */
    override fun onBind() = Unit

    companion object {
        const val LAYOUT_ID = R.layout.list_item_loading

        /**
         * Create a [PagedLoadingViewHolder] instance with the specified arguments.
         *
         * @param parent The root container of this [PagedLoadingViewHolder].
         *
         * @return The newly-created [PagedLoadingViewHolder] instance.
         */
        fun create(
            parent: ViewGroup
        ): PagedLoadingViewHolder {
            // attachToRoot is false: the RecyclerView adds the view itself, and parent only
            // supplies layout params.
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_loading, parent, false)
            return PagedLoadingViewHolder(itemView)
        }
    }

}
