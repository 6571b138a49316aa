/*
 * Handles actions while stopped and never touches the player. Play, Pause and Prepare update the
 * play button and lead to PrepareState, Destroy leads to DestroyState, and anything else keeps
 * this instance. It implements State directly rather than BasicUiState, so no shared fallback runs
 * for other actions.
 */
package net.lantetix.module.player.state.impl

import java.lang.ref.WeakReference

import net.lantetix.module.player.IEtPlayer
import net.lantetix.module.player.state.Action
import net.lantetix.module.player.state.Destroy
import net.lantetix.module.player.state.Pause
import net.lantetix.module.player.state.Play
import net.lantetix.module.player.state.Prepare
import net.lantetix.module.player.state.State
import net.lantetix.module.player.state.printConsumeActionLog
import net.lantetix.module.player.state.transferArgs
import net.lantetix.module.player.ui.IControlViewHolder

internal class StopState(
    override val viewHolderRef: WeakReference<IControlViewHolder>
) : State {

    override var isFullScreen: Boolean = false

    override fun consumeAction(
        action: Action,
        player: IEtPlayer,
        actionFromInternal: Boolean
    ): State {
        printConsumeActionLog(action, player, actionFromInternal)
        val viewHolder = viewHolderRef.get()
        val nextState = when (action) {
            is Play -> {
                // The Play's isUserTriggered goes to setPlayButton, while Pause and Prepare use
                // the two-argument form.
                viewHolder?.setPlayButton(false, false, action.isUserTriggered)
                PrepareState(viewHolderRef)
            }
            is Pause, is Prepare -> {
                viewHolder?.setPlayButton(true, false)
                PrepareState(viewHolderRef)
            }
            is Destroy -> DestroyState(viewHolderRef)
            else -> this
        }

        return nextState.transferArgs(isFullScreen)
    }

}
