package net.lantetix.module.player.state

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
