package net.lantetix.module.player.tracker

/** Sends the player's analytics events for one video at a time. */
interface IGaTracker {
    /** Which video the first-play flags belong to. */
    var trackerInfo: TrackerInfo

    fun getId(): Long

    fun setProgramName(programName: String?)

    fun sendGaEvent(event: GaEvent)
}
