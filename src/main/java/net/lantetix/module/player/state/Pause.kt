package net.lantetix.module.player.state

/**
 * @param isUserTriggered to indicate if it is triggered by user. For example,
 * user presses the pause button, then its value should be 'true'
 * @param onlyChangeUi whether only the UI should be updated
 * */
data class Pause(val isUserTriggered: Boolean = false, val onlyChangeUi: Boolean = false) : Action() {
    /**
     * Matches the generated data-class format; update it by hand whenever the fields change.
     */
    override fun toString(): String {
        return "Pause(isUserTriggered=$isUserTriggered, onlyChangeUi=$onlyChangeUi)"
    }
}
