package net.lantetix.phone.widget.player.video.helper

import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.state.State
import net.lantetix.module.player.ui.IEtPlayerView

/**
 * A player callback that does nothing; override only what is needed.
 */
open class SimplePlayerCallback : IEtPlayerView.IPlayerCallback {

    override fun onPlayerStateChange(previousState: State, state: State) {}

    override fun onPlayerStarted(isStarted: Boolean) {}

    override fun onPlayerEnded() {}

    override fun onPlayerReload(videoSource: VideoSource?) {}

    override fun onPlaybackError(playerException: Int) {}

    /**
     * @return false: no retry of its own
     */
    override fun handlePlayerRetry(): Boolean = false
}
