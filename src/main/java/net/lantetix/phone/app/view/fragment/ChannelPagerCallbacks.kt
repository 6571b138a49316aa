/*
 * Routes three widget callbacks into the channel pager fragment. Photo-save results go both to the
 * activity, which shows the outcome, and to the navigation view. Mode changes and item long-clicks
 * both set the fragment's tab settings mode.
 */
package net.lantetix.phone.app.view.fragment

import android.view.View

import net.lantetix.phone.helper.ChannelSubscriptionHelper
import net.lantetix.phone.helper.SavePhotosHelper
import net.lantetix.phone.kotlin.extension.showDownloadedResult
import net.lantetix.phone.widget.ChSubscriptionView
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase

class ChannelPagerCallbacks(private val fragment: ChannelPagerFragment) :
    ChSubscriptionView.IModeChangeListener,
    SavePhotosHelper.SavePhotosCallback,
    RecyclerAdapterBase.OnItemLongClickListener {
    override fun onSavePhotosResult(result: Boolean) {
        fragment.activity?.showDownloadedResult(result)
        fragment.naviView?.setSavePhotosResult(result)
    }

    override fun onModeChanged(isFinishedMode: Boolean) {
        fragment.setTabSettingsMode(isFinishedMode)
        if (isFinishedMode) {
            // Only switching into finished mode triggers this call; leaving it does nothing beyond
            // updating the tab mode.
            ChannelSubscriptionHelper.setMemberIdForFinishedFavoriteChs()
        }
    }

    override fun onLongClick(
        itemView: View,
        position: Int
    ) {
        // A long click always turns finished mode off, whatever item or position was pressed.
        fragment.setTabSettingsMode(false)
    }
}
