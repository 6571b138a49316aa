/*
 * Wraps caller lambdas in ad, analytics and player-event listener objects and registers them on an
 * IEtPlayer. Every callback parameter defaults to a no-op, so callers pass only the events they
 * need. The analytics and event variants return the listener they registered, giving the caller a
 * reference to it; the ad variant returns nothing.
 */
package net.lantetix.module.player.extension

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import net.lantetix.module.player.IEtPlayer

/**
 * 加入 [EtAdListener] 之 extension
 */
fun IEtPlayer.addAdListener(
	onStarted: () -> Unit = {},
	onError: () -> Unit = {},
	onEnded: () -> Unit = {}
) {
	// The created ad listener is not returned, so the caller keeps no handle to it.
	addAdListener(EtAdListener(onStarted, onError, onEnded))
}

/**
 * 加入 [AnalyticsListener] 之 extension
 */
fun IEtPlayer.addAnalyticsListener(
	onVideoSizeChanged: (eventTime: AnalyticsListener.EventTime, width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) -> Unit = { _, _, _, _, _ -> },
	onRenderedFirstFrame: () -> Unit = {}
): AnalyticsListener {
	val listener = object : AnalyticsListener {

		override fun onVideoSizeChanged(
			eventTime: AnalyticsListener.EventTime,
			width: Int,
			height: Int,
			unappliedRotationDegrees: Int,
			pixelWidthHeightRatio: Float
		) {
			onVideoSizeChanged.invoke(eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio)
		}

		override fun onRenderedFirstFrame(
			eventTime: AnalyticsListener.EventTime,
			output: Any,
			renderTimeMs: Long
		) {
			// Event time, output and render time are dropped; the callback only learns that a
			// first frame was rendered.
			onRenderedFirstFrame.invoke()
		}
	}
	addAnalyticsListener(listener)
	return listener
}

/**
 * 加入 [Player.Listener] 之 extension
 */
fun IEtPlayer.addEventListener(
	onPlayerError: (PlaybackException) -> Unit = {},
	onPlayerStateChanged: (Boolean, Int) -> Unit = { _, _ -> }
) : Player.Listener {
	val listener = object : Player.Listener {
		override fun onPlayerError(error: PlaybackException) {
			onPlayerError(error)
		}

		// The playback state is passed on as the raw Int constant.
		override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
			onPlayerStateChanged(playWhenReady, playbackState)
		}

	}
	// This goes through addListener, not addAnalyticsListener, so the object receives
	// Player.Listener callbacks.
	this.addListener(listener)
	return listener
}
