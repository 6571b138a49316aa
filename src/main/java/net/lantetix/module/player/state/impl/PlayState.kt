/*
 * Handles actions while playback is running. consumeAction takes an Action, updates the controls
 * through a weakly held IControlViewHolder, sometimes changes the IEtPlayer, and returns the state
 * that handles the next action. Pause, Stop and Destroy lead to PauseState, StartLoading to
 * LoadingState and ShowError to ErrorState, while UI-only actions keep this instance. Unmatched
 * actions go to the BasicUiState default, and every result passes through transferArgs with this
 * state's isFullScreen.
 */
package net.lantetix.module.player.state.impl

import java.lang.ref.WeakReference

import net.lantetix.module.player.IEtPlayer
import net.lantetix.module.player.state.Action
import net.lantetix.module.player.state.BasicUiState
import net.lantetix.module.player.state.CancelGestureEvent
import net.lantetix.module.player.state.Destroy
import net.lantetix.module.player.state.HideError
import net.lantetix.module.player.state.Pause
import net.lantetix.module.player.state.ProcessGestureEvent
import net.lantetix.module.player.state.SetAutoPlay
import net.lantetix.module.player.state.SetController
import net.lantetix.module.player.state.SetCover
import net.lantetix.module.player.state.SetGestureProgress
import net.lantetix.module.player.state.SetPreview
import net.lantetix.module.player.state.SetPreviewAvailable
import net.lantetix.module.player.state.SetProgress
import net.lantetix.module.player.state.SetRankBadge
import net.lantetix.module.player.state.SetSeekBarContainer
import net.lantetix.module.player.state.SetSeekBarDragging
import net.lantetix.module.player.state.SetSeekBarTime
import net.lantetix.module.player.state.ShowError
import net.lantetix.module.player.state.StartLoading
import net.lantetix.module.player.state.State
import net.lantetix.module.player.state.printConsumeActionLog
import net.lantetix.module.player.state.transferArgs
import net.lantetix.module.player.state.Stop
import net.lantetix.module.player.ui.IControlViewHolder
import net.lantetix.module.player.ui.PlayerConst

/**
 * Every state created here receives this same WeakReference, so all states share one holder
 * without keeping it alive.
 */
internal class PlayState(override val viewHolderRef: WeakReference<IControlViewHolder>) : BasicUiState {

    override var isFullScreen: Boolean = false

    override fun consumeAction(
        action: Action,
        player: IEtPlayer,
        actionFromInternal: Boolean
    ): State {
        // Progress updates are frequent, so they are not logged
        if (action !is SetProgress) {
            printConsumeActionLog(action, player, actionFromInternal)
        }

        // Starts as this, so each branch that does not assign it, such as SetProgress or SetCover,
        // stays in PlayState.
        var nextState: State = this
        // Read once per action. When the holder has been collected this is null: the ?. calls skip
        // all UI work, but player changes and transitions still happen.
        val viewHolder = viewHolderRef.get()
        when (action) {
            is Pause -> {
                viewHolder?.setPlayButton(true, false)
                // With onlyChangeUi set, only the play button changes and the player is left
                // alone, yet the state still becomes PauseState.
                if (!action.onlyChangeUi) {
                    // A user-triggered pause only clears isAutoPlay here and does not call
                    // setPlayWhenReady, while any other pause calls setPlayWhenReady(false).
                    if (action.isUserTriggered) {
                        player.isAutoPlay = false
                    } else {
                        player.setPlayWhenReady(false)
                    }
                }
                nextState = PauseState(viewHolderRef)
            }
            is Stop, is Destroy -> {
                // Stop and Destroy always call setPlayWhenReady(false) and lead to PauseState, not
                // StopState.
                viewHolder?.setPlayButton(true, false)
                player.setPlayWhenReady(false)
                nextState = PauseState(viewHolderRef)
            }
            is StartLoading -> {
                viewHolder?.run {
                    setPlayerLoading(true)
                    setPlayButton(true, true)
                }
                nextState = LoadingState(viewHolderRef)
            }
            is SetProgress -> viewHolder?.setProgress(
                action.percent, action.position, action.duration, action.bufferPercentage
            )
            is SetSeekBarContainer -> viewHolder?.setSeekBarContainer(action.isVisible)
            is SetSeekBarTime -> viewHolder?.getSeekTimeCurrent()?.text = action.time
            is SetSeekBarDragging -> viewHolder?.setSeekBarDragging(action.isDragging)
            is SetGestureProgress -> {
                viewHolder?.getSeekBar()?.dispatchProgress(action.progress)
            }
            is ShowError -> {
                viewHolder?.setErrorMessage(action.errorType, action.errorMsg)
                // The player gets setPlayWhenReady(false) before the move to ErrorState, so each
                // error shown from this state also halts playback.
                player.setPlayWhenReady(false)
                nextState = ErrorState(viewHolderRef)
            }
            is HideError -> viewHolder?.setErrorMessage(PlayerConst.EXCEPTION_NONE, null)
            is SetPreview -> viewHolder?.setPreview(action.bitmap, action.seekTime)
            is SetPreviewAvailable -> viewHolder?.setPreviewAvailable(action.isAvailable)
            is SetController -> {
                viewHolder?.run {
                    // All four controls follow action.isVisible. The three-argument setPlayButton
                    // gets isVisible first, where PrepareState passes true.
                    setController(action.isVisible)
                    setLiveStatusVisible(action.isVisible)
                    setPrevAndNextButtons(action.isVisible)
                    setPlayButton(action.isVisible, true, false)
                }
            }
            is SetAutoPlay -> player.isAutoPlay = action.autoPlay
            is SetCover -> viewHolder?.setCover(action.imgUrl)
            is ProcessGestureEvent -> {
                viewHolder?.getQuickSettingView()?.processEvent(action.event)
            }
            is CancelGestureEvent -> {
                viewHolder?.getQuickSettingView()?.cancelEvent()
            }
            is SetRankBadge -> viewHolder?.setRankBadgeDrawableResId(action.resId)
            else -> nextState = super.consumeAction(action, player, actionFromInternal)
        }
        // Applied to whichever state was chosen, this included, so isFullScreen is handed on with
        // every transition.
        return nextState.transferArgs(isFullScreen)
    }

}
