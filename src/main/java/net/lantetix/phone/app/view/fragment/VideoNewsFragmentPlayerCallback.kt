/*
 * Routes player view callbacks into `owner` (a `VideoNewsFragment`). Start sets the non-Wi-Fi flag
 * and, when playback really began, checks the loading alert and consumes the pre-roll ad count.
 * End advances to the next video. Reload re-fetches info for the current position. State changes
 * go to the GA checker. Retry decisions come from `retryProvider`.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.state.State
import net.lantetix.module.player.ui.IEtPlayerView

class VideoNewsFragmentPlayerCallback(
    val retryProvider: () -> Boolean,
    val owner: VideoNewsFragment,
    fragment: VideoNewsFragment,
    fragment1: VideoNewsFragment,
    fragment2: VideoNewsFragment,
) : IEtPlayerView.IPlayerCallback {

    override fun onPlayerStarted(isStarted: Boolean) {
        owner.warnNonWifi = isStarted
        if (isStarted) {
            owner.connectivityViewModel.checkLoadingAlert()
            val videoBean = owner.currentVideo
            // With no current video, the ad count is skipped but the showcase below still runs.
            if (videoBean != null) {
                owner.preRollAdModel
                    .consumeCount(
                        videoBean.id, videoBean.videoType, videoBean.type, videoBean.tags
                    )
            }
        }
        // Runs whether or not playback started.
        owner.showPlayerShowcase()
    }

    override fun onPlayerEnded() {
        owner.startNextVideo()
    }

    override fun onPlaybackError(playerException: Int) {}

    /**
     * Returns whatever the supplied lambda answers on each call, so the retry rule can change at
     * runtime.
     */
    override fun handlePlayerRetry() = retryProvider()

    override fun onPlayerReload(videoSource: VideoSource?) {
        owner.videoNewsViewModel.getVideoInfo(owner.currentPosition)
    }

    override fun onPlayerStateChange(previousState: State, state: State) {
        owner.gaChecker.onPlayerStateChanged(state)
    }
}
