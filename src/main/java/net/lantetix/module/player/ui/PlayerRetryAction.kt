/*
 * When invoked, lets playerCallback handle the retry; unless it returns true, this resets the
 * view's states and rechecks the current video source.
 */
package net.lantetix.module.player.ui

internal class PlayerRetryAction(private val playerView: EtPlayerView) : (() -> Unit) {
    override fun invoke() = playerView.run {
        // A null callback counts as not handled, so the local reset runs.
        if (playerCallback?.handlePlayerRetry() != true) {
            resetStates()
            errorManager.checkVideoSource(player.videoSource)
        }
    }
}
