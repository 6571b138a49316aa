package net.lantetix.module.player.state

/**
 * Runs the player's state machine: actions go to [currentState], which returns the next state.
 */
interface IStateManager {
    val currentState: State

    fun setStateListener(listener: StateListener)

    /** Drops pending actions and the listener. */
    fun release()

    /** [actionFromInternal] tells an action of the player itself from one the user caused. */
    fun dispatchAction(action: Action, actionFromInternal: Boolean = false)

    interface StateListener {
        fun onStateChanged(previousState: State, state: State)
    }
}

/**
 * Registers a StateListener; callbacks arrive as the previous state, then the current one.
 */
internal fun IStateManager.setListener(onStateChanged: (State, State) -> Unit) {
    setStateListener(object : IStateManager.StateListener {
        override fun onStateChanged(previousState: State, state: State) {
            onStateChanged(previousState, state)
        }
    })
}
