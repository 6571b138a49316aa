/*
 * Turns the player view's callback interfaces into lambda-based setters. Each function builds one
 * anonymous implementation that forwards every interface method to the matching lambda, then
 * registers it through the view's own setter. The functions are inline with crossinline
 * parameters, so each lambda is copied into the anonymous object and cannot return from the
 * caller. Default no-op lambdas let callers pass only the events they need.
 */
package net.lantetix.module.player.extension

import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.state.State
import net.lantetix.module.player.ui.Component
import net.lantetix.module.player.ui.EtPlayerView
import net.lantetix.module.player.ui.IEtPlayerView

/**
 * Functional API for set [EtPlayerView.componentCallback]
 */
internal inline fun EtPlayerView.setComponentListener(crossinline callback: (component: Component) -> Unit) {
    this.setComponentCallback(object : IEtPlayerView.IComponentCallback {
        override fun onComponentClick(component: Component) {
            callback(component)
        }
    })
}

/**
 * Functional API for set [EtPlayerView.playerCallback]
 */
internal inline fun EtPlayerView.setPlayerCallback(
    crossinline onPlayerStateChange: (previousState: State, state: State) -> Unit = { _, _ -> },
    crossinline onPlayerStarted: (isFirstPlay: Boolean) -> Unit = {},
    crossinline onPlayerEnded: () -> Unit = {},
    crossinline onPlayerReload: () -> Unit = {},
    crossinline onPlaybackError: (playerException: Int) -> Unit = {},
    crossinline handlePlayerRetry: () -> Boolean = { false }
) {
    // This resolves to the view's member setPlayerCallback and not back to this extension, because
    // Kotlin picks members over extensions of the same name.
    this.setPlayerCallback(object : IEtPlayerView.IPlayerCallback {
        override fun onPlayerStateChange(previousState: State, state: State) {
            onPlayerStateChange(previousState, state)
        }

        override fun onPlayerStarted(isStarted: Boolean) {
            onPlayerStarted(isStarted)
        }

        override fun onPlayerEnded() {
            onPlayerEnded()
        }

        // The reload source is dropped, so the lambda gets no arguments and cannot tell which
        // source reloaded.
        override fun onPlayerReload(videoSource: VideoSource?) {
            onPlayerReload()
        }

        override fun onPlaybackError(playerException: Int) {
            onPlaybackError(playerException)
        }

        // With the default lambda, this returns false.
        override fun handlePlayerRetry(): Boolean {
            return handlePlayerRetry()
        }
    })
}

/**
 * Functional API for set [EtPlayerView.seekBarCallback]
 */
internal inline fun EtPlayerView.setSeekBarCallback(
    crossinline onSeekBarProgressChange: (progress: Int, isTrackingTouch: Boolean) -> Unit = { _, _ -> },
    crossinline onSeekBarStart: () -> Unit = {},
    crossinline onSeekBarEnd: () -> Unit = {},
) {
    // As above, the member setter with the interface parameter is called, so this does not
    // recurse.
    this.setSeekBarCallback(object : IEtPlayerView.ISeekBarCallback {
        override fun onSeekBarProgressChange(progress: Int, isTrackingTouch: Boolean) {
            onSeekBarProgressChange(progress, isTrackingTouch)
        }

        override fun onSeekBarStart() {
            onSeekBarStart()
        }

        override fun onSeekBarEnd() {
            onSeekBarEnd()
        }
    })
}
