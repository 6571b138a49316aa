/*
 * Applies UI-only player actions such as casting, sound, bookmark, navigation, danmaku, live
 * status and display sizing to the views in viewHolderRef, and sets the player volume for
 * SetSound. Handled actions keep this state and return it through transferArgs(isFullScreen).
 * Every other action goes to the FullScreenState implementation, and that result also receives
 * this state's isFullScreen.
 */
package net.lantetix.module.player.state

import net.lantetix.module.player.IEtPlayer
import net.lantetix.module.player.ui.PlayerConst
import net.lantetix.module.utils.extensions.setVisible

/**
 * [BasicUiState] handles the common UI actions of the player.
 * */
interface BasicUiState : FullScreenState {

    override fun consumeAction(action: Action, player: IEtPlayer, actionFromInternal: Boolean): State {

        // The holder may be null; each view update below is then skipped, while SetSound still
        // sets the volume.
        val viewHolder = viewHolderRef.get()

        when (action) {

            is StopCasting -> {
                viewHolder?.displayView?.setVisible(true)
            }
            is StartCasting -> {
                viewHolder?.displayView?.setVisible(false)
            }

            is SetSound -> {
                // Sound is binary: mute maps to MIN_VOLUME, anything else to MAX_VOLUME.
                player.volume = if (action.isMute) PlayerConst.MIN_VOLUME else PlayerConst.MAX_VOLUME
                // Button selected means sound on, so it is the inverse of isMute.
                viewHolder?.soundBtn?.isSelected = !action.isMute
            }

            is SetBookmarkSelected -> {
                with(viewHolder) {
                    this?.bookmarkBtn?.isSelected = action.isSelected
                }
            }

            is SetPrevButton -> {
                viewHolder?.setPrevButton(action.hasPrev)
            }
            is SetNextButton -> {
                viewHolder?.setNextButton(action.hasNext)
            }

            is SetDanmakuAvailable -> {
                viewHolder?.setDanmakuAvailable(action.isAvailable)
            }
            is SetDanmakuVisible -> {
                viewHolder?.setDanmakuVisible(action.isFullscreen)
            }
            is SetDanmakuSelected -> {
                viewHolder?.setDanmakuSelected(action.isSelected)
            }
            is SetDanmakuMessage -> {
                viewHolder?.danmakuView?.sendDanmaku(action.msg)
            }

            is SetLiveStatus -> {
                viewHolder?.setLiveStatusLevel(action.status)
            }

            is SetDisplayViewRatioAndAlpha -> {
                // A null ratio or alpha leaves that property unchanged; each is applied
                // independently.
                action.ratio?.let { viewHolder?.displayView?.setVideoWidthHeightRatio(it.toFloat()) }
                action.alpha?.let {
                    val alpha = it.toFloat()
                    viewHolder?.displayView?.alpha = alpha
                }
            }

            else -> {
                // Unhandled actions are passed upward, and the full-screen flag is kept on the
                // returned state.
                return super.consumeAction(action, player, actionFromInternal).transferArgs(isFullScreen)
            }
        }

        return this.transferArgs(isFullScreen)
    }
}
