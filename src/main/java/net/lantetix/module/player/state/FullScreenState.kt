package net.lantetix.module.player.state

import net.lantetix.module.player.IEtPlayer
import net.lantetix.module.utils.extensions.setVisible

/**
 * A state that takes the full-screen switch and the plain view settings in any phase of
 * playback. Other actions are ignored and the state stays.
 */
interface FullScreenState : State {

    override fun consumeAction(action: Action, player: IEtPlayer, actionFromInternal: Boolean): State {
        val viewHolder = viewHolderRef.get()
        when (action) {
            is EnterFullScreen -> {
                isFullScreen = true
                viewHolder?.setFullscreenMode(true)
            }
            is LeaveFullScreen -> {
                isFullScreen = false
                viewHolder?.setFullscreenMode(false)
            }
            is SetBookmarkVisible -> viewHolder?.bookmarkBtn?.setVisible(action.isVisible)
            is SetShare -> viewHolder?.shareBtn?.setVisible(action.isVisible)
            is SetDisplayViewVisible -> viewHolder?.displayView?.setVisible(action.isVisible)
            is SetCover -> viewHolder?.setCover(action.imgUrl)
            is SetRankBadge -> viewHolder?.setRankBadgeDrawableResId(action.resId)
            is SetAutoPlay -> player.isAutoPlay = action.autoPlay
            is SetController -> viewHolder?.setController(action.isVisible)
        }
        return this
    }
}
