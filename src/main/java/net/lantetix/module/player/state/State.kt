package net.lantetix.module.player.state

import java.lang.ref.WeakReference
import net.lantetix.module.player.IEtPlayer
import net.lantetix.module.player.ui.IControlViewHolder
import net.lantetix.module.utils.utils.EtLog

/**
 * One state of the player's state machine. The view holder is held weakly, so a state outliving
 * its view only moves the player.
 */
interface State {
    val viewHolderRef: WeakReference<IControlViewHolder>

    /** Whether the player is in full screen; carried from state to state by [transferArgs]. */
    var isFullScreen: Boolean

    /** Handles [action] and returns the next state (this one when nothing changes). */
    fun consumeAction(action: Action, player: IEtPlayer, actionFromInternal: Boolean): State
}

/** Gives this state the full-screen flag of the state it follows, and returns it. */
fun State.transferArgs(isFullScreen: Boolean): State {
    this.isFullScreen = isFullScreen
    return this
}

/** Logs which state consumes which action. */
fun State.printConsumeActionLog(action: Action, player: IEtPlayer, actionFromInternal: Boolean) {
    EtLog.d(
        "EtPlayerState",
        "[${javaClass.simpleName}] consume $action, internal: $actionFromInternal, " +
            "playWhenReady: ${player.playWhenReady}, fullScreen: $isFullScreen"
    )
}
