/*
 * Handles player actions while an advertisement is playing, turning each one into control view
 * changes and the next state. consumeAction logs the action, reads the view holder once from its
 * weak reference, and either keeps this state or hands the same reference to PrepareState or
 * StopState. Unmatched actions go to the inherited FullScreenState handling, and transferArgs is
 * called with isFullScreen on whichever state comes back.
 */
package net.lantetix.module.player.state.impl

import java.lang.ref.WeakReference
import net.lantetix.module.player.IEtPlayer
import net.lantetix.module.player.state.Action
import net.lantetix.module.player.state.CancelGestureEvent
import net.lantetix.module.player.state.Destroy
import net.lantetix.module.player.state.FullScreenState
import net.lantetix.module.player.state.Pause
import net.lantetix.module.player.state.Prepare
import net.lantetix.module.player.state.ProcessGestureEvent
import net.lantetix.module.player.state.SetCover
import net.lantetix.module.player.state.SetDisplayViewRatioAndAlpha
import net.lantetix.module.player.state.SetDisplayViewVisible
import net.lantetix.module.player.state.SetRankBadge
import net.lantetix.module.player.state.State
import net.lantetix.module.player.state.printConsumeActionLog
import net.lantetix.module.player.state.StopAd
import net.lantetix.module.player.state.transferArgs
import net.lantetix.module.player.ui.IControlViewHolder
import net.lantetix.module.utils.extensions.setVisible

class AdState(
    override val viewHolderRef: WeakReference<IControlViewHolder>
) : FullScreenState {

    /**
     * Read when the ad stops to decide rank badge visibility, and passed to transferArgs on every
     * returned state.
     */
    override var isFullScreen: Boolean = false

    override fun consumeAction(action: Action, player: IEtPlayer, actionFromInternal: Boolean): State {
        printConsumeActionLog(action, player, actionFromInternal)
        // The weak reference may already be cleared, so every view call below is a safe call that
        // is skipped on null, while player calls and the state change still happen.
        val viewHolder = viewHolderRef.get()
        return when (action) {
            is StopAd -> {
                viewHolder?.setAdDecor(false)
                viewHolder?.setController(true)
                viewHolder?.setLiveStatusVisible(true)
                viewHolder?.setPlayButton(true, true)
                // The badge is shown only outside fullscreen: with isFullScreen true,
                // setRankBadgeVisible receives false.
                viewHolder?.setRankBadgeVisible(!isFullScreen)
                viewHolder?.setPrevAndNextButtons(true)
                PrepareState(viewHolderRef)
            }
            is Pause -> {
                // Pausing keeps the ad state, so a later Prepare resumes here by setting
                // playWhenReady back to true and restoring the ad decor.
                player.setPlayWhenReady(false)
                viewHolder?.setAdDecor(false)
                this
            }
            is Prepare -> {
                player.setPlayWhenReady(true)
                viewHolder?.setAdDecor(true)
                viewHolder?.setController(false)
                viewHolder?.setPlayButton(false, false)
                viewHolder?.setPrevAndNextButtons(false)
                this
            }
            is SetRankBadge -> {
                viewHolder?.setRankBadgeDrawableResId(action.resId)
                this
            }
            is SetCover -> {
                viewHolder?.setCover(action.imgUrl)
                this
            }
            is SetDisplayViewVisible -> {
                viewHolder?.getDisplayView()?.setVisible(action.isVisible)
                this
            }
            is ProcessGestureEvent, is CancelGestureEvent -> {
                // Both gesture actions are answered by cancelling the quick settings view's
                // current event rather than acting on the gesture.
                viewHolder?.getQuickSettingView()?.cancelEvent()
                this
            }
            is SetDisplayViewRatioAndAlpha -> {
                // Ratio and alpha are each optional; a null value leaves that display view
                // property unchanged, so an action carrying only alpha changes alpha alone.
                action.ratio?.toFloat()?.also { ratio ->
                    viewHolder?.getDisplayView()?.setVideoWidthHeightRatio(ratio)
                }
                action.alpha?.toFloat()?.also { alpha ->
                    viewHolder?.getDisplayView()?.alpha = alpha
                }
                this
            }
            is Destroy -> StopState(viewHolderRef)
            else -> super.consumeAction(action, player, actionFromInternal)
        }.transferArgs(isFullScreen)
    }

}
