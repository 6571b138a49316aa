/*
 * Shows the pet member center as a list of typed items. It turns each item's adapterDataType into
 * a dense view type from 0 to 5 and creates the matching view holder for it. Every known holder
 * gets the adapter's itemClickListener at creation time, so clicks from all those rows reach one
 * listener. Changing the listener later does not reach holders that already exist. Types with no
 * mapping fall back to an empty holder.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.View
import android.view.ViewGroup
import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.recyclerview.viewholder.EtEmptyViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterNewTaskViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterSeparatorViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterShortcutViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.PetMemberCenterDiscountViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.PetMemberCenterHeaderViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.PetMemberCenterLaunchAppViewHolder

class PetMemberCenterAdapter(val imageLoader: EtImageLoader) :
        EtRecyclerViewAdapterBase<IAdapterData, EtRecyclerViewHolder>() {
    companion object

    private val logTag = "PetMemberCenterAdapter"

    var itemClickListener: IMemberCenterClickEventListener? = null


    /**
     * Returns the position of the first item of type 110, or -1 when the list is null or has none;
     * the return inside forEach leaves the whole method.
     */
    fun findHeaderCardIndex(): Int {
        list?.let {
            var returnIndex = 0
            it.forEach { adapterData ->
                // 110: 會員卡 header
                if (110 == adapterData.adapterDataType) {
                    return returnIndex
                } else {
                    returnIndex++
                }
            }

        }

        return -1
    }

    override fun getItemCount(): Int {
        // Gives 0 when no list has been set.
        return list?.size ?: 0
    }


    override fun getItemViewType(position: Int): Int {
        // The plain let, not ?.let, passes a null type for a missing item into when, which maps it
        // to -1 like any unlisted type.
        return getItem(position)?.adapterDataType.let {
            when (it) {
                110 -> 0
                111 -> 1
                112 -> 2
                113 -> 3
                121 -> 4
                125 -> 5
                else -> -1
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {

        return when (viewType) {
            0 -> {
                PetMemberCenterHeaderViewHolder.create(parent).apply {
                    eventClickListener = itemClickListener

                }
            }

            1 -> {
                MemberCenterShortcutViewHolder.create(parent).apply {
                    eventClickListener = itemClickListener
                }
            }

            2 -> {
                MemberCenterSeparatorViewHolder.create(parent).apply {
                    eventClickListener = itemClickListener
                }
            }

            3 -> {
                MemberCenterNewTaskViewHolder.create(parent, false, true).apply {
                    eventClickListener = itemClickListener
                }
            }

            4 -> {
                // Only the discount holder also needs the image loader.
                PetMemberCenterDiscountViewHolder.create(parent, imageLoader).apply {
                    eventClickListener=itemClickListener
                }

            }

            5 -> {
                PetMemberCenterLaunchAppViewHolder.create(parent).apply {
                    eventClickListener = itemClickListener
                }
            }

            else -> {
                // View type -1 lands here, and a plain View wrapped in EtEmptyViewHolder means a
                // holder is still returned.
                EtLog.e(logTag, "[onCreateViewHolder] Unknown view type: $viewType")
                EtEmptyViewHolder(logTag, View(parent.context))
            }
        }
    }

}
