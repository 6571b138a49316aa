/*
 * Handles actions while a source is loading. The ways out are: Prepare or Play to PrepareState,
 * Pause to PauseState, ShowError to ErrorState, and Stop or Destroy to StopState, each hiding the
 * loading indicator first. PlayAd and SetAdultContent are passed to a fresh PrepareState, which
 * makes the move itself. SetAutoPlay, SeekToLastPosition and HideError keep this state, and any
 * other action goes to BasicUiState's handling. The full-screen flag is copied into whichever
 * state is returned.
 */
package net.lantetix.module.player.state.impl

import java.lang.ref.WeakReference
import net.lantetix.module.player.IEtPlayer
import net.lantetix.module.player.state.Action
import net.lantetix.module.player.state.BasicUiState
import net.lantetix.module.player.state.Destroy
import net.lantetix.module.player.state.HideError
import net.lantetix.module.player.state.Pause
import net.lantetix.module.player.state.Play
import net.lantetix.module.player.state.PlayAd
import net.lantetix.module.player.state.Prepare
import net.lantetix.module.player.state.SeekToLastPosition
import net.lantetix.module.player.state.SetAdultContent
import net.lantetix.module.player.state.SetAutoPlay
import net.lantetix.module.player.state.ShowError
import net.lantetix.module.player.state.State
import net.lantetix.module.player.state.Stop
import net.lantetix.module.player.state.printConsumeActionLog
import net.lantetix.module.player.state.transferArgs
import net.lantetix.module.player.ui.IControlViewHolder
import net.lantetix.module.player.ui.PlayerConst

/**
 * The source is being loaded or buffered, with the loading indicator on. Prepare (the player is
 * ready) hands over to PrepareState, which then decides between playing and pausing.
 */
internal class LoadingState(
    override val viewHolderRef: WeakReference<IControlViewHolder>
) : BasicUiState {

    override var isFullScreen: Boolean = false

    override fun consumeAction(action: Action, player: IEtPlayer, actionFromInternal: Boolean): State {
        printConsumeActionLog(action, player, actionFromInternal)
        val viewHolder = viewHolderRef.get()
        val nextState = when (action) {
            is Prepare, is Play -> {
                viewHolder?.setPlayerLoading(false)
                // The new state shares this state's weak view-holder reference, so it drives the
                // same views.
                val prepareState = PrepareState(viewHolderRef)
                // A Play runs through PrepareState.enterPlayState, so starting playback follows
                // PrepareState's path. A Prepare only lands in PrepareState, which then decides
                // between playing and pausing.
                if (action is Play) prepareState.enterPlayState(action, player) else prepareState
            }
            is Pause -> {
                viewHolder?.setPlayerLoading(false)
                viewHolder?.setPlayButton(true, false)
                // Clearing playWhenReady keeps the player from starting on its own once loading
                // finishes.
                player.playWhenReady = false
                PauseState(viewHolderRef)
            }
            is PlayAd -> PrepareState(viewHolderRef).consumeAction(action, player, actionFromInternal)
            is SetAdultContent -> PrepareState(viewHolderRef).consumeAction(action, player, actionFromInternal)
            is ShowError -> {
                viewHolder?.setPlayerLoading(false)
                viewHolder?.setErrorMessage(action.errorType, action.errorMsg)
                // Playback is held while the error is shown.
                player.playWhenReady = false
                ErrorState(viewHolderRef)
            }
            is HideError -> {
                // EXCEPTION_NONE hides the error view, and the state does not change.
                viewHolder?.setErrorMessage(PlayerConst.EXCEPTION_NONE, null)
                this
            }
            // The head sets these right after a new source, while it loads.
            is SetAutoPlay -> {
                player.isAutoPlay = action.autoPlay
                this
            }
            is SeekToLastPosition -> {
                // Seeks to the position the player itself remembers, while staying in the loading
                // state.
                player.seekTo(player.lastPlayPosition)
                this
            }
            is Stop, is Destroy -> {
                viewHolder?.setPlayerLoading(false)
                player.playWhenReady = false
                // Destroy also leads to StopState here, not to DestroyState.
                StopState(viewHolderRef)
            }
            else -> super.consumeAction(action, player, actionFromInternal)
        }
        // Without this copy, the next state would begin with its own default of false and would
        // lose full screen.
        return nextState.transferArgs(isFullScreen)
    }
}
