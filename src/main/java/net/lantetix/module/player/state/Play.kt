package net.lantetix.module.player.state

/**
 * @param isUserTriggered to indicate if it is triggered by user. For example,
 * user presses the play button, then its value should be 'true'
 * @param isCasting whether the video is being cast
 * @param onlyChangeUi whether only the UI should be updated
 * */
data class Play(val isUserTriggered: Boolean = false,
                val isCasting: Boolean = false,
                val onlyChangeUi: Boolean = false) : Action() {
    /**
     * Defaults mean a non-user, non-casting play that changes more than the UI. Keep this string
     * in step with the fields.
     */
    override fun toString(): String {
        return "Play(isUserTriggered=$isUserTriggered, isCasting=$isCasting, onlyChangeUi=$onlyChangeUi)"
    }
}
