package net.lantetix.module.player.state

/**
 * Use the parameter [isCasting] to indicate whether the video is being cast
 * */
data class Resume(val isCasting: Boolean) : Action() {
    /**
     * isCasting has no default, so every Resume must state the casting mode.
     */
    override fun toString(): String {
        return "Resume(isCasting=$isCasting)"
    }
}
