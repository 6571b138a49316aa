/*
 * Holds the player's current state and advances it by passing each action to that state's
 * consumeAction, which returns the next state. An optional listener is told when the state's class
 * changes. Destroy clears pending handler work and runs at once, as do preview and gesture
 * actions. Every other action is posted to the handler and runs later, in posting order.
 */
package net.lantetix.module.player.state

import android.os.Handler
import java.lang.ref.WeakReference
import net.lantetix.module.player.IEtPlayer
import net.lantetix.module.player.provider.EtPlayerViewProvider
import net.lantetix.module.player.state.impl.InitialState
import net.lantetix.module.player.ui.IControlViewHolder

class StateManager(
        val viewHolder: IControlViewHolder,
        val player: IEtPlayer,
        val handler: Handler = EtPlayerViewProvider.getHandler()
) : IStateManager {

    private var stateListener: IStateManager.StateListener? = null

    /**
     * Starts in InitialState, which keeps only a weak reference to the view holder.
     */
    override var currentState: State = InitialState(WeakReference(viewHolder))

    override fun setStateListener(listener: IStateManager.StateListener) {
        stateListener = listener
    }

    override fun release() {
        // Drops every queued transition, so none of them runs after release.
        handler.removeCallbacksAndMessages(null)
        stateListener = null
    }

    private fun transition(prevState: State, action: Action, actionFromInternal: Boolean) {
        currentState = currentState.consumeAction(action, player, actionFromInternal)
        // Only a change of state class is reported; a new instance of the same class is not.
        if (currentState::class.java != prevState::class.java) {
            stateListener?.onStateChanged(prevState, currentState)
        }
    }

    override fun dispatchAction(action: Action, actionFromInternal: Boolean) {
        // Taken at dispatch time for actions run at once; a posted action is compared with the
        // state current when it runs.
        val prevState: State = currentState
        when (action) {
            is Destroy -> {
                // Cleared first so that actions still queued cannot run after Destroy's
                // transition.
                handler.removeCallbacksAndMessages(null)
                transition(prevState, action, actionFromInternal)
            }
            is SetPreview, is ProcessGestureEvent, is CancelGestureEvent -> transition(prevState, action, actionFromInternal)
            else -> {
                // Other actions are queued on the handler
                handler.post { transition(currentState, action, actionFromInternal) }
            }
        }
    }
}
