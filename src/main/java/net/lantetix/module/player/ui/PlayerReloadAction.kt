/*
 * When invoked, passes the player's current video source to playerCallback's onPlayerReload, if a
 * callback is set.
 */
package net.lantetix.module.player.ui

internal class PlayerReloadAction(private val playerView: EtPlayerView) : (() -> Unit) {
    override fun invoke() {
        playerView.run {
            playerCallback?.onPlayerReload(player.videoSource)
        }
    }
}
