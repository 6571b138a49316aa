/*
 * Handles player actions after playback has failed. Most actions only update the control view
 * holder and keep this state, while Play and StartLoading clear the error message and move to
 * LoadingState. The view holder is read once per action from its weak reference; unmatched actions
 * go to the inherited FullScreenState handling, and transferArgs is called with isFullScreen on
 * the returned state.
 */
package net.lantetix.module.player.state.impl

import java.lang.ref.WeakReference
import net.lantetix.module.player.IEtPlayer
import net.lantetix.module.player.state.Action
import net.lantetix.module.player.state.FullScreenState
import net.lantetix.module.player.state.Play
import net.lantetix.module.player.state.SetBookmarkSelected
import net.lantetix.module.player.state.SetController
import net.lantetix.module.player.state.SetCover
import net.lantetix.module.player.state.SetDanmakuAvailable
import net.lantetix.module.player.state.SetDanmakuMessage
import net.lantetix.module.player.state.SetDanmakuSelected
import net.lantetix.module.player.state.SetDanmakuVisible
import net.lantetix.module.player.state.SetLiveStatus
import net.lantetix.module.player.state.StartLoading
import net.lantetix.module.player.state.State
import net.lantetix.module.player.state.printConsumeActionLog
import net.lantetix.module.player.state.transferArgs
import net.lantetix.module.player.ui.IControlViewHolder
import net.lantetix.module.player.ui.PlayerConst

class ErrorState(
    override val viewHolderRef: WeakReference<IControlViewHolder>
) : FullScreenState {

    /**
     * Passed to transferArgs on each returned state; nothing else in this class reads it.
     */
    override var isFullScreen: Boolean = false

    override fun consumeAction(action: Action, player: IEtPlayer, actionFromInternal: Boolean): State {
        printConsumeActionLog(action, player, actionFromInternal)
        val viewHolder = viewHolderRef.get()
        return when (action) {
            is Play -> {
                // When the view holder is gone, Play neither resets the UI nor changes isAutoPlay,
                // but still moves to LoadingState.
                if (viewHolder != null) {
                    viewHolder.setPlayButton(true, true)
                    viewHolder.setErrorMessage(PlayerConst.EXCEPTION_NONE, null)
                    // Autoplay follows whether the user started playback: a user-triggered Play
                    // sets isAutoPlay to true, any other Play sets it to false.
                    player.isAutoPlay = action.isUserTriggered
                }
                LoadingState(viewHolderRef)
            }
            is StartLoading -> {
                // StartLoading also switches the loading indicator on and, unlike Play, leaves
                // player.isAutoPlay untouched.
                viewHolder?.setPlayerLoading(true)
                viewHolder?.setErrorMessage(PlayerConst.EXCEPTION_NONE, null)
                viewHolder?.setPlayButton(true, true)
                LoadingState(viewHolderRef)
            }
            is SetBookmarkSelected -> {
                viewHolder?.getBookmarkBtn()?.isSelected = action.isSelected
                this
            }
            is SetDanmakuAvailable -> {
                viewHolder?.setDanmakuAvailable(action.isAvailable)
                this
            }
            is SetDanmakuVisible -> {
                // The action's isFullscreen flag is what decides danmaku visibility here.
                viewHolder?.setDanmakuVisible(action.isFullscreen)
                this
            }
            is SetDanmakuSelected -> {
                viewHolder?.setDanmakuSelected(action.isSelected)
                this
            }
            is SetDanmakuMessage -> {
                viewHolder?.getDanmakuView()?.sendDanmaku(action.msg)
                this
            }
            is SetController -> {
                viewHolder?.setController(action.isVisible, false)
                this
            }
            is SetCover -> {
                viewHolder?.setCover(action.imgUrl)
                this
            }
            is SetLiveStatus -> {
                viewHolder?.setLiveStatusLevel(action.status)
                this
            }
            else -> super.consumeAction(action, player, actionFromInternal)
        }.transferArgs(isFullScreen)
    }

}
