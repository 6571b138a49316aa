/*
 * Supplies the member center list: each item's numeric adapterDataType is turned into one of the
 * view type constants in the companion object, and onCreateViewHolder builds the holder for that
 * type. The image loader and lifecycle come in through the constructor. The mutable flags,
 * listeners and break-line helper are copied into a holder only when it is created, so they must
 * be assigned before the list first creates holders.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.helper.EtBreakLineHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.interfaces.IMemberCenterEventListener
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterBenefitShopListViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterDailyTaskListViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterDailyTaskViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterHeaderViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterImageButtonViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterNaviWebViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterNewTaskViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterPointShopListViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterRealTimeHolder
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterRedemptionListViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterSeparatorViewHolder

class MemberCenterAdapter(private val imageLoader: EtImageLoader,
                          private val lifecycle: Lifecycle
) : EtRecyclerViewAdapterBase<IAdapterData, EtRecyclerViewHolder>() {

    /**
     * Passed to the new-task and daily-task holders when they are created; changing it later does
     * not reach holders already built.
     */
    var expendDetails: Boolean = false
    /**
     * Passed to the new-task, daily-task-list and daily-task holders, and read only when each is
     * created.
     */
    var isPetPoint: Boolean = false
    /**
     * Handed to every holder built for a known view type except the navi-web one; a separator
     * built by the fallback branch gets none.
     */
    var itemClickListener: IMemberCenterClickEventListener? = null
    /**
     * Only the navi-web holder receives this listener.
     */
    var itemEventListener: IMemberCenterEventListener? = null
    /**
     * Only the point-shop-list holder receives this helper; a null value is passed on as null.
     */
    var breakLineHelper: EtBreakLineHelper? = null

    override fun getItemCount(): Int {
        // A null list counts as empty, so the list shows no items.
        return list?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // If the item is null or its type has no case below, the else branch picks the separator
        // type.
        val adapterData = getItem(position)

        // Maps the adapter data type of the item to its view type
        return when (adapterData?.adapterDataType) {
            110 -> VIEW_TYPE_HEADER
            112 -> VIEW_TYPE_SEPARATOR
            113 -> VIEW_TYPE_NEW_TASK
            114 -> VIEW_TYPE_DAILY_TASK_LIST
            115 -> VIEW_TYPE_DAILY_TASK
            116 -> VIEW_TYPE_POINT_SHOP_LIST
            118 -> VIEW_TYPE_REAL_TIME
            119 -> VIEW_TYPE_REDEMPTION_LIST
            // Example: a MemberCenterBenefitShopBean reports 122, so it maps to
            // VIEW_TYPE_BENEFIT_SHOP_LIST (9), and onCreateViewHolder builds a
            // MemberCenterBenefitShopListViewHolder with the image loader.
            122 -> VIEW_TYPE_BENEFIT_SHOP_LIST
            124 -> VIEW_TYPE_POINT_TREASURE
            126 -> VIEW_TYPE_PET_APP_AREA
            127 -> VIEW_TYPE_NAVI_WEB
            else ->
                VIEW_TYPE_SEPARATOR
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val holder = MemberCenterHeaderViewHolder.create(parent, imageLoader)
                holder.eventClickListener = itemClickListener
                holder
            }
            VIEW_TYPE_SEPARATOR -> {
                val holder = MemberCenterSeparatorViewHolder.create(parent)
                holder.eventClickListener = itemClickListener
                holder
            }
            VIEW_TYPE_NEW_TASK -> {
                val holder = MemberCenterNewTaskViewHolder.create(parent,expendDetails,isPetPoint)
                holder.eventClickListener = itemClickListener
                holder
            }
            VIEW_TYPE_DAILY_TASK_LIST -> {
                val holder = MemberCenterDailyTaskListViewHolder.create(parent,isPetPoint)
                holder.eventClickListener = itemClickListener
                holder
            }

            VIEW_TYPE_DAILY_TASK -> {
                val holder = MemberCenterDailyTaskViewHolder.create(parent,expendDetails,isPetPoint)
                holder.eventClickListener = itemClickListener
                holder
            }

            VIEW_TYPE_POINT_SHOP_LIST -> {
                val holder = MemberCenterPointShopListViewHolder.create(parent,imageLoader)
                holder.eventClickListener = itemClickListener
                holder.breakLineHelper = breakLineHelper
                holder
            }

            VIEW_TYPE_REAL_TIME -> {
                // The real-time and navi-web holders are the only ones given the lifecycle.
                val holder = MemberCenterRealTimeHolder.create(parent,lifecycle)
                holder.eventClickListener = itemClickListener
                holder
            }

            VIEW_TYPE_REDEMPTION_LIST -> {
                val holder = MemberCenterRedemptionListViewHolder.create(parent)
                holder.eventClickListener = itemClickListener
                holder
            }

            VIEW_TYPE_BENEFIT_SHOP_LIST -> {
                val holder = MemberCenterBenefitShopListViewHolder.create(parent, imageLoader)
                holder.eventClickListener = itemClickListener
                holder
            }

            // Both types share one image-button holder; keeping their view type values separate
            // gives each its own recycling pool in RecyclerView.
            VIEW_TYPE_POINT_TREASURE,
            VIEW_TYPE_PET_APP_AREA -> {
                val holder = MemberCenterImageButtonViewHolder.create(parent)
                holder.eventClickListener = itemClickListener
                holder
            }

            VIEW_TYPE_NAVI_WEB -> {
                val holder = MemberCenterNaviWebViewHolder.create(parent, lifecycle)
                // This holder takes the event listener instead of the click listener, so
                // itemEventListener must be set for its events to reach the caller.
                holder.eventListener = itemEventListener
                holder
            }
            else -> MemberCenterSeparatorViewHolder.create(parent)
        }
    }


    /**
     * View type values must stay distinct, because RecyclerView keys its view pools on them and
     * onCreateViewHolder branches on them. They are separate from the adapterDataType codes mapped
     * in getItemViewType.
     */
    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_SEPARATOR = 2
        const val VIEW_TYPE_NEW_TASK = 3
        const val VIEW_TYPE_DAILY_TASK_LIST = 4
        const val VIEW_TYPE_DAILY_TASK = 5
        const val VIEW_TYPE_POINT_SHOP_LIST = 6
        const val VIEW_TYPE_REAL_TIME = 7
        const val VIEW_TYPE_REDEMPTION_LIST = 8
        const val VIEW_TYPE_BENEFIT_SHOP_LIST = 9
        const val VIEW_TYPE_POINT_TREASURE = 10
        const val VIEW_TYPE_PET_APP_AREA = 11
        const val VIEW_TYPE_NAVI_WEB = 12
    }
}
