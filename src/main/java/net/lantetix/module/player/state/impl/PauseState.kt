/*
 * Handles actions while playback is paused. Play always resumes into PlayState. Resume does so
 * only when autoplay is on, through a Play(false, casting) that does start the player.
 * StartLoading moves to LoadingState, ShowError to ErrorState, Stop or Destroy to StopState, and
 * PlayAd hands the ad to a fresh PrepareState. The seek bar, preview, time-label and gesture
 * actions update the views and keep this state, so seeking works while paused. Any other action
 * goes to BasicUiState's handling, and the full-screen flag is copied into the returned state.
 */
package net.lantetix.module.player.state.impl

import java.lang.ref.WeakReference
import net.lantetix.module.player.IEtPlayer
import net.lantetix.module.player.state.Action
import net.lantetix.module.player.state.BasicUiState
import net.lantetix.module.player.state.CancelGestureEvent
import net.lantetix.module.player.state.Destroy
import net.lantetix.module.player.state.HideError
import net.lantetix.module.player.state.Play
import net.lantetix.module.player.state.PlayAd
import net.lantetix.module.player.state.ProcessGestureEvent
import net.lantetix.module.player.state.Resume
import net.lantetix.module.player.state.SetGestureProgress
import net.lantetix.module.player.state.SetPreview
import net.lantetix.module.player.state.SetPreviewAvailable
import net.lantetix.module.player.state.SetProgress
import net.lantetix.module.player.state.SetSeekBarContainer
import net.lantetix.module.player.state.SetSeekBarDragging
import net.lantetix.module.player.state.SetSeekBarTime
import net.lantetix.module.player.state.ShowError
import net.lantetix.module.player.state.StartLoading
import net.lantetix.module.player.state.State
import net.lantetix.module.player.state.Stop
import net.lantetix.module.player.state.printConsumeActionLog
import net.lantetix.module.player.state.transferArgs
import net.lantetix.module.player.ui.IControlViewHolder
import net.lantetix.module.player.ui.PlayerConst

/**
 * Playback is paused with the play button shown. The seek bar still works, and Play (or Resume
 * with autoplay on) continues from here.
 */
internal class PauseState(
    override val viewHolderRef: WeakReference<IControlViewHolder>
) : BasicUiState {

    override var isFullScreen: Boolean = false

    override fun consumeAction(action: Action, player: IEtPlayer, actionFromInternal: Boolean): State {
        // SetProgress arrives with every progress tick, so it is left out of the log to keep the
        // log readable.
        if (action !is SetProgress) {
            printConsumeActionLog(action, player, actionFromInternal)
        }
        val viewHolder = viewHolderRef.get()
        // Starts as this state, so any branch that sets nothing keeps the player paused.
        var nextState: State = this
        when (action) {
            is Play -> nextState = resume(action, player)
            is Resume -> if (player.isAutoPlay) nextState = resume(Play(false, action.isCasting), player)
            is StartLoading -> {
                // The loading indicator is shown and the button is set to its playing look, since
                // loading here means playback is on its way.
                viewHolder?.setPlayerLoading(true)
                viewHolder?.setPlayButton(true, true)
                nextState = LoadingState(viewHolderRef)
            }
            is PlayAd -> nextState = PrepareState(viewHolderRef).consumeAction(action, player, actionFromInternal)
            is ShowError -> {
                viewHolder?.setErrorMessage(action.errorType, action.errorMsg)
                // Playback is held while the error is shown.
                player.playWhenReady = false
                nextState = ErrorState(viewHolderRef)
            }
            is HideError -> viewHolder?.setErrorMessage(PlayerConst.EXCEPTION_NONE, null)
            is Stop, is Destroy -> nextState = StopState(viewHolderRef)
            is SetProgress -> viewHolder?.setProgress(
                action.percent, action.position, action.duration, action.bufferPercentage
            )
            is SetSeekBarContainer -> viewHolder?.setSeekBarContainer(action.isVisible)
            is SetSeekBarTime -> viewHolder?.seekTimeCurrent?.text = action.time
            is SetSeekBarDragging -> viewHolder?.setSeekBarDragging(action.isDragging)
            is SetGestureProgress -> viewHolder?.seekBar?.dispatchProgress(action.progress)
            is SetPreview -> viewHolder?.setPreview(action.bitmap, action.seekTime)
            is SetPreviewAvailable -> viewHolder?.setPreviewAvailable(action.isAvailable)
            is ProcessGestureEvent -> viewHolder?.quickSettingView?.processEvent(action.event)
            is CancelGestureEvent -> viewHolder?.quickSettingView?.cancelEvent()
            else -> nextState = super.consumeAction(action, player, actionFromInternal)
        }
        // Copies the full-screen flag, so leaving this state keeps the current full-screen mode.
        return nextState.transferArgs(isFullScreen)
    }

    /**
     * Shows the button in its playing look and returns a new PlayState. It starts the player only
     * when the Play asks for more than a UI change.
     */
    private fun resume(play: Play, player: IEtPlayer): State {
        viewHolderRef.get()?.setPlayButton(true, true)
        // With onlyChangeUi true, playWhenReady is left as it is, and only the button and the
        // state move to playing.
        if (!play.onlyChangeUi) {
            player.playWhenReady = true
        }
        return PlayState(viewHolderRef)
    }
}
