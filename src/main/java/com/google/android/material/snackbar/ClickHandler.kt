/*
 * A single click listener that serves many screens. The kind value picks the branch, and target
 * and argument are cast to the types that branch expects. A wrong pair fails with
 * ClassCastException only when clicked. Kinds 0 to 15 have their own branches. Any other value
 * falls through to the weather holder branch.
 */
package com.google.android.material.snackbar

import android.app.Dialog
import android.view.View
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.model.data.bean.NELiveInfoBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.VideoChannelCategoryBean
import net.lantetix.phone.app.model.state.MemberCenterClickEvent
import net.lantetix.phone.app.model.state.TarotType
import net.lantetix.phone.app.view.activity.EventMainActivity
import net.lantetix.phone.app.view.activity.ShortcutController
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.widget.FlowBar
import net.lantetix.phone.widget.MemberCenterRealTimeView
import net.lantetix.phone.widget.etview.impl.EtLottieToggleView
import net.lantetix.phone.widget.etview.impl.EtToggleView
import net.lantetix.phone.widget.recyclerview.adapter.ChSubscriptionViewHolder
import net.lantetix.phone.widget.recyclerview.adapter.EventVideoAlbumAdapter
import net.lantetix.phone.widget.recyclerview.adapter.SearchAutocompleteAdapter
import net.lantetix.phone.widget.recyclerview.adapter.VideoChannelCategoryAdapter
import net.lantetix.phone.widget.recyclerview.clickevent.TarotSelectEvent
import net.lantetix.phone.widget.recyclerview.epoxymodel.FlowBarItemModel
import net.lantetix.phone.widget.recyclerview.epoxymodel.MoodItemModel
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterShortcutViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.TarotWidgetViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.WeatherLargeHolder

class ClickHandler : View.OnClickListener {
    /**
     * Nothing is checked here; the three values only need to agree with each other by the time
     * onClick runs.
     */
    constructor(kind: Int, target: Any?, argument: Any?) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // The caller's action runs before the snackbar is dismissed with
                // dispatchDismiss(1).
                val snackbar = target as Snackbar
                (argument as View.OnClickListener).onClick(v)
                snackbar.dispatchDismiss(1)
            }
            // The bubble is hidden even when argument is null and no listener follows.
            1 -> {
                (target as ShortcutController).bubble.hide()
                (argument as View.OnClickListener?)?.onClick(v)
            }
            // Reads the event info and id from the activity's view model at click time, not when
            // the listener was created.
            2 -> {
                val eventVideoListInfo = (target as EventMainActivity).eventMainViewModel.eventInfo.value as NEInfoBean?
                val eventId = (target as EventMainActivity).eventMainViewModel.eventId
                val eventTypeName = (target as EventMainActivity).getString(R.string.ga_menu_type_p)
                // With no event info loaded, eventTitle is null and string interpolation puts the
                // text "null" in the middle segment.
                val eventTitle = if (eventVideoListInfo != null) eventVideoListInfo.title else null
                // Three parts joined by slashes: menu-type string, event title, live-type string,
                // for example "A/Title/B".
                val trackName = "$eventTypeName/$eventTitle/${(target as EventMainActivity).getString(R.string.ga_video_type_live)}"
                EtLauncher.launchLivePlayer((target as EventMainActivity), 9, (argument as NELiveInfoBean).liveId, trackName, eventId, null, false)
            }
            // The dialog is dismissed first, and then the optional dismiss listener receives that
            // same dialog.
            3 -> {
                val dialog = argument as Dialog
                dialog.dismiss()
                (target as EtDialogManager.InvoiceWinningDialog).dismissListener?.onDismiss(dialog)
            }
            4 -> {
                val item = (target as MemberCenterRealTimeView).currentItem
                // The item reaches the callback only if it exists and its url is non-empty;
                // otherwise the click does nothing.
                item?.let { if (it.url.isNotEmpty()) item else null }?.apply {
                    (argument as Function1<Any?, Any?>).invoke(this)
                }
            }
            5 -> {
                // A click proposes the opposite state; it is taken only if the listener agrees.
                val toggleView = target as EtLottieToggleView
                val newToggle = !toggleView.toggled
                if ((argument as EtLottieToggleView.OnToggleListener).onUserClick(newToggle)) {
                    toggleView.setToggledStateChanged(newToggle)
                }
            }
            // Same pattern as kind 5 but driven by isSelected, and the callback must return a
            // Boolean; with isSelected true the proposed state is false.
            6 -> {
                val toggled = !(target as EtToggleView).isSelected
                val result = (argument as Function1<Boolean, Any?>).invoke(toggled)
                if (result as Boolean) {
                    (target as EtToggleView).setToggled(toggled)
                }
            }
            7 -> {
                ChSubscriptionViewHolder.hideTab(target as ChSubscriptionViewHolder, argument as TabBean?)
            }
            8 -> {
                (target as EventVideoAlbumAdapter.EventPhotoHolder).onItemClick(argument as VideoBean?, v)
            }
            // Nothing happens when the holder has no bean or the adapter has no onItemClicked
            // callback.
            9 -> {
                (target as SearchAutocompleteAdapter.ContentViewHolder).bean?.let {
                    (argument as SearchAutocompleteAdapter).onItemClicked?.invoke(it)
                }
            }
            10 -> {
                (target as VideoChannelCategoryAdapter).listener?.onSeeAllClicked(argument as VideoChannelCategoryBean)
            }
            // The item is looked up by the holder's bindingAdapterPosition at click time, and only
            // the first of its subscriptions is sent, so that list must not be empty.
            11 -> {
                (target as VideoChannelCategoryAdapter).getItem((argument as VideoChannelCategoryAdapter.TopBarHolder).bindingAdapterPosition)?.let { item ->
                    val subcategory: SubcategoryBean = item.subscriptions[0]
                    (target as VideoChannelCategoryAdapter).listener?.onAddSubscriptionClicked(subcategory)
                }
            }
            // Both model branches pass their bound data to an optional callback and do nothing
            // when it is unset.
            12 -> {
                (target as FlowBarItemModel).onItemClicked?.invoke(argument as FlowBar.IFlowBarData)
            }
            13 -> {
                (target as MoodItemModel).onItemClicked?.invoke(argument as MoodItemRow)
            }
            14 -> {
                (target as MemberCenterShortcutViewHolder).eventClickListener?.onClick(argument as MemberCenterClickEvent)
            }
            // The tarot type is wrapped in a TarotSelectEvent, while the weather branch sends the
            // view, the holder's itemViewType and the day's bean.
            15 -> {
                (target as TarotWidgetViewHolder).itemViewClickListener?.onClick(TarotSelectEvent(argument as TarotType))
            }
            else -> {
                (target as WeatherLargeHolder).itemViewClickListener?.onClick(v, (target as WeatherLargeHolder).itemViewType, argument as DailyWeatherBean)
            }
        }
    }

    /**
     * Fixed at construction; each instance always takes the same branch.
     */
    @JvmField
    val kind: Int

    @JvmField
    val target: Any?

    @JvmField
    val argument: Any?
}
