package net.lantetix.module.player.error

import com.google.android.exoplayer2.PlaybackException
import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.tracker.IGaTracker

/**
 * Decides whether a video can play and what to do after a failure (PlayerConst.EXCEPTION_*
 * codes, 0 for none).
 */
interface IErrorManager {
    fun setDefaultErrorMessage(message: String)

    fun setErrorType(type: Int)

    fun getErrorType(): Int

    fun setGaTracker(gaTracker: IGaTracker)

    fun resetError()

    /** Checks a new source; ends in onPrepare when it can play. */
    fun checkVideoSource(videoSource: VideoSource?)

    fun getErrorMessage(videoSource: VideoSource?, currentExoPlayerState: Int): String?

    /** Called when the user presses play: retries, reloads or plays. */
    fun checkError(videoSource: VideoSource?)

    fun handleExoPlayerError(e: PlaybackException, videoSource: VideoSource?)
}
