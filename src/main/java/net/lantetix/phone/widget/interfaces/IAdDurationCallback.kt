package net.lantetix.phone.widget.interfaces

/**
 * Told how long an ad video has played, for the duration hits.
 */
fun interface IAdDurationCallback {

    /**
     * @param durationSec seconds played
     * @param reportTimer the report stage reached
     */
    fun onDuration(durationSec: Long, reportTimer: Int)
}
