/*
 * Handles player actions before any loading has started, applying settings such as sound,
 * autoplay, fullscreen mode, danmaku, cover, live status and rank badge so they are in place when
 * playback begins. Only StartLoading and Destroy leave this state, to LoadingState and
 * DestroyState; every other matched action returns this same instance. Unlike the other two states
 * it implements State directly and keeps itself for unmatched actions instead of delegating. The
 * view holder is read once per action, and transferArgs is called with isFullScreen on the result.
 */
package net.lantetix.module.player.state.impl

import java.lang.ref.WeakReference
import net.lantetix.module.player.IEtPlayer
import net.lantetix.module.player.state.Action
import net.lantetix.module.player.state.Destroy
import net.lantetix.module.player.state.EnterFullScreen
import net.lantetix.module.player.state.LeaveFullScreen
import net.lantetix.module.player.state.SetAutoPlay
import net.lantetix.module.player.state.SetBookmarkSelected
import net.lantetix.module.player.state.SetCover
import net.lantetix.module.player.state.SetDanmakuAvailable
import net.lantetix.module.player.state.SetDanmakuSelected
import net.lantetix.module.player.state.SetDanmakuVisible
import net.lantetix.module.player.state.SetLiveStatus
import net.lantetix.module.player.state.SetRankBadge
import net.lantetix.module.player.state.SetSound
import net.lantetix.module.player.state.StartLoading
import net.lantetix.module.player.state.State
import net.lantetix.module.player.state.printConsumeActionLog
import net.lantetix.module.player.state.transferArgs
import net.lantetix.module.player.ui.IControlViewHolder
import net.lantetix.module.player.ui.PlayerConst

class InitialState(
    override val viewHolderRef: WeakReference<IControlViewHolder>
) : State {

    /**
     * Not assigned anywhere in this class; EnterFullScreen and LeaveFullScreen only switch the
     * view holder's fullscreen mode.
     */
    override var isFullScreen: Boolean = false

    override fun consumeAction(action: Action, player: IEtPlayer, actionFromInternal: Boolean): State {
        printConsumeActionLog(action, player, actionFromInternal)
        val viewHolder = viewHolderRef.get()
        return when (action) {
            is StartLoading -> {
                // The play button is updated along with the loading indicator before handing the
                // same view holder reference to LoadingState.
                viewHolder?.setPlayerLoading(true)
                viewHolder?.setPlayButton(true, true)
                LoadingState(viewHolderRef)
            }
            is SetSound -> {
                // Mute maps to PlayerConst.MIN_VOLUME and unmute to MAX_VOLUME, and the sound
                // button is selected when sound is on, so isMute true gives MIN_VOLUME and an
                // unselected button.
                player.setVolume(if (action.isMute) PlayerConst.MIN_VOLUME else PlayerConst.MAX_VOLUME)
                viewHolder?.getSoundBtn()?.isSelected = !action.isMute
                this
            }
            is SetBookmarkSelected -> {
                viewHolder?.getBookmarkBtn()?.isSelected = action.isSelected
                this
            }
            is EnterFullScreen -> {
                viewHolder?.setFullscreenMode(true)
                this
            }
            is LeaveFullScreen -> {
                viewHolder?.setFullscreenMode(false)
                this
            }
            is SetDanmakuAvailable -> {
                viewHolder?.setDanmakuAvailable(action.isAvailable)
                this
            }
            is SetDanmakuVisible -> {
                viewHolder?.setDanmakuVisible(action.isFullscreen)
                this
            }
            is SetDanmakuSelected -> {
                viewHolder?.setDanmakuSelected(action.isSelected)
                this
            }
            is SetAutoPlay -> {
                // Stored on the player itself rather than in this state; ErrorState also writes
                // this flag when it handles Play.
                player.isAutoPlay = action.autoPlay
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
            is SetRankBadge -> {
                viewHolder?.setRankBadgeDrawableResId(action.resId)
                this
            }
            is Destroy -> DestroyState(viewHolderRef)
            // do not consume
            else -> this
        }.transferArgs(isFullScreen)
    }

}
