/*
 * One shared click listener in which clickType decides how target is cast and what a click does.
 * Types 0 to 5 each expect one specific view holder and route the click to that holder's listener.
 * Any other value treats target as a coroutine producer scope and emits Unit into it. A clickType
 * paired with the wrong target type throws ClassCastException when clicked.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.View
import kotlinx.coroutines.channels.ProducerScope
import net.lantetix.phone.app.model.state.PetAppLaunch
import net.lantetix.phone.app.model.state.TarotType
import net.lantetix.phone.kotlin.extension.EmptyExistCallback
import net.lantetix.phone.kotlin.extension.NotExistCallback
import net.lantetix.phone.widget.interfaces.IWidgetItem
import net.lantetix.phone.widget.recyclerview.clickevent.TarotSelectEvent
import net.lantetix.phone.widget.recyclerview.viewholder.CoverageViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.GridLayoutViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.HoroscopeViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.PetMemberCenterLaunchAppViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.TarotWidgetViewHolder

/**
 * 共用的點擊事件
 */
class HolderClickListener(
    val target: Any,
    val clickType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // clickType 決定 target 的型別
        when (clickType) {
            0 -> {
                with(target as SubscriptionListAdapter.SubscriptionViewHolder) {
                    // A click on the row re-fires the checkbox's own click listener, and only when
                    // one is set.
                    if (checkBox?.hasOnClickListeners() == true) {
                        checkBox?.callOnClick()
                    }
                }
            }
            1 -> {
                with(target as CoverageViewHolder) {
                    val bean = coverageBean
                    if (bean == null) {
                        NotExistCallback()
                    } else {
                        coverageClickListener?.onSeeAllClick(bean)
                        EmptyExistCallback()
                    }
                }
            }
            2 -> {
                with(target as GridLayoutViewHolder) {
                    // The clicked cell's index comes from the view tag, which must be an Int; an
                    // index outside cellList sends nothing.
                    cellClickListener?.let { campaignClickListener ->
                        (view.tag as Int).let { index ->
                            cellListBean?.cellList
                                ?.getOrNull(index)
                                ?.let { material -> campaignClickListener.onCampaignClick(view, material.id) }
                        }
                    }
                }
            }
            3 -> {
                with(target as HoroscopeViewHolder) {
                    // Clicks are ignored while the holder is loading; otherwise the widget bean is
                    // passed along with 1001.
                    if (!loading) {
                        itemViewClickListener?.onClick(view, 1001, widgetBean as IWidgetItem)
                    }
                }
            }
            4 -> {
                with(target as PetMemberCenterLaunchAppViewHolder) {
                    eventClickListener?.onClick(PetAppLaunch)
                }
            }
            5 -> {
                with(target as TarotWidgetViewHolder) {
                    itemViewClickListener?.onClick(TarotSelectEvent(TarotType.Unselected))
                }
            }
            else -> {
                // trySend never suspends; if the channel cannot take the value, the click is
                // dropped, since the result is ignored.
                @Suppress("UNCHECKED_CAST")
                (target as ProducerScope<Unit>).trySend(Unit)
            }
        }
    }
}
