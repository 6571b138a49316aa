package net.lantetix.module.player.tracker

/** Sends the page-view hits of played videos. */
interface IPvTracker {
    /** The progress (0 to 1) at the last report, to tell which thresholds were crossed since. */
    var lastPercent: Float

    /** Starts over for a new video. */
    fun init()

    fun sendPvEvent(event: PvEvent)

    /** The progress level (percent) just crossed on the way to [percent], or null. */
    fun getPercentLevel(percent: Float): Long?

    fun reset()
}
