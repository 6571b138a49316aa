/*
 * Tracks one player's current error code and retry count, and turns each source check, retry
 * request or player failure into a call to one of the constructor callbacks. checkVideoSource is
 * used when a new source is set, so a clean result leads to onPrepare; checkError and
 * handleExoPlayerError work on the current source, so a clean result leads to onPlay. All paths go
 * through handleError, which stores the code and retries up to MAX_RETRY_COUNT times before
 * calling onError. errorType is shared state read by getErrorMessage, and resetError clears it
 * together with the retry count.
 */
package net.lantetix.module.player.error

import com.google.android.exoplayer2.PlaybackException

import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.extension.getEtException
import net.lantetix.module.player.extension.getLiveStatus
import net.lantetix.module.player.extension.getLiveStatusByTime
import net.lantetix.module.player.tracker.GaAction
import net.lantetix.module.player.tracker.GaEvent
import net.lantetix.module.player.tracker.IGaTracker
import net.lantetix.module.player.ui.PlayerConst

/**
 * Every callback defaults to a no-op, so callers only pass the reactions they need.
 */
class ErrorManager(
    val onPrepare: () -> Unit = {},
    val onRetry: () -> Unit = {},
    val onError: (Int) -> Unit = {},
    val onReload: () -> Unit = {},
    val onPlay: () -> Unit = {}
) : IErrorManager {

    private val logTag: String = "ErrorManager"

    // 0: no error
    private var errorType: Int = PlayerConst.EXCEPTION_NONE
    // Only handleError's retry branch raises this, and only resetError clears it. With a limit of
    // 2, consecutive retryable errors go 0→1 (onRetry), 1→2 (onRetry), then 2<2 fails and onError
    // is called.
    private var retryCount = 0
    private var defaultErrorMessage: String = ""
    // Stays null until setGaTracker is called; checkError then sends no event.
    private var gaTracker: IGaTracker? = null

    override fun setDefaultErrorMessage(message: String) {
        defaultErrorMessage = message
    }

    override fun setErrorType(type: Int) {
        errorType = type
    }

    override fun getErrorType(): Int = errorType

    override fun setGaTracker(gaTracker: IGaTracker) {
        this.gaTracker = gaTracker
    }

    override fun resetError() {
        errorType = PlayerConst.EXCEPTION_NONE
        retryCount = 0
    }

    override fun checkVideoSource(videoSource: VideoSource?) {

        // 6: no copyright, 1: missing source or url
        errorType = when (videoSource?.hasCopyRight) {
            false -> PlayerConst.EXCEPTION_NO_COPYRIGHT
            else -> when (videoSource?.url.isNullOrEmpty()) {
                // A null hasCopyRight, which includes a null source, falls through to the url
                // check; a present url keeps whatever errorType was already stored.
                true -> PlayerConst.EXCEPTION_URL_INVALID
                else -> errorType
            }
        }

        // The code passed here takes priority over the one just computed. A null source becomes
        // URL_INVALID and a live source outside its window becomes LIVE_NOT_READY, and handleError
        // writes that value back into errorType.
        handleError(
            when {
                videoSource == null -> PlayerConst.EXCEPTION_URL_INVALID
                videoSource.isSourceAvailable().not() -> PlayerConst.EXCEPTION_LIVE_NOT_READY
                else -> errorType
            },
            videoSource,
            true
        )
    }

    override fun getErrorMessage(videoSource: VideoSource?, currentExoPlayerState: Int): String? {

        val liveStatus = videoSource?.getLiveStatus(currentExoPlayerState)

        return when (errorType) {
            PlayerConst.EXCEPTION_NO_COPYRIGHT -> videoSource?.copyrightMessage
            else -> when {
                liveStatus != PlayerConst.PREVIEW && liveStatus != PlayerConst.FINISH -> defaultErrorMessage
                else -> null
            }
        }
    }

    override fun checkError(videoSource: VideoSource?) {

        val isError = errorType != PlayerConst.EXCEPTION_NONE
        // Example: a network error on a VIDEO_TYPE_VIDEO source leads to onRetry, while the same
        // error on a live or playback source leads to onReload.
        val isNeedReload = isError && (
            videoSource?.videoType == VideoSource.VIDEO_TYPE_LIVE ||
                videoSource?.videoType == VideoSource.VIDEO_TYPE_PLAYBACK ||
                errorType == PlayerConst.EXCEPTION_NO_COPYRIGHT ||
                errorType == PlayerConst.EXCEPTION_URL_INVALID
            )

        // The event goes out before any callback runs, so it records the state before it is reset.
        gaTracker?.run {
            val action = if (isError) {
                GaAction.Retry
            } else {
                GaAction.Play
            }

            sendGaEvent(GaEvent.getNormal(videoSource, action))
        }

        when {
            isNeedReload -> {
                // The state is reset before the callback, so the reloaded or retried source starts
                // with no error and a fresh retry budget.
                resetError()
                onReload()
            }
            isError -> {
                resetError()
                onRetry()
            }
            else -> handleError(
                errorType = when {
                    // When no error is stored, availability is checked again. With isChangeSource
                    // false, a clean result calls onPlay rather than onPrepare.
                    videoSource == null -> PlayerConst.EXCEPTION_URL_INVALID
                    videoSource.isSourceAvailable().not() -> PlayerConst.EXCEPTION_LIVE_NOT_READY
                    else -> errorType
                },
                videoSource = videoSource,
                isChangeSource = false
            )
        }
    }

    override fun handleExoPlayerError(e: PlaybackException, videoSource: VideoSource?) {

        // a live stream that has not started yet is reported as unavailable
        errorType = when {
            videoSource?.videoType == VideoSource.VIDEO_TYPE_LIVE &&
                videoSource.getLiveStatusByTime() == PlayerConst.PREVIEW ->
                PlayerConst.EXCEPTION_LIVE_NOT_READY
            else -> e.getEtException(logTag)
        }

        // Because LIVE_NOT_READY is excluded from retries in handleError, a not-yet-started live
        // stream goes straight to onError.
        handleError(errorType, videoSource, false)
    }

    private fun handleError(
        errorType: Int,
        videoSource: VideoSource?,
        isChangeSource: Boolean
    ) {

        // The parameter shadows the field, so this assignment is what makes the code visible to
        // getErrorType, getErrorMessage and checkError.
        this.errorType = errorType

        if (errorType == PlayerConst.EXCEPTION_NONE) {
            if (isChangeSource) {
                onPrepare()
            } else {
                onPlay()
            }
        } else {
            val isNeedRetry = errorType != PlayerConst.EXCEPTION_NO_COPYRIGHT &&
                errorType != PlayerConst.EXCEPTION_LIVE_NOT_READY &&
                errorType != PlayerConst.EXCEPTION_PLAYER_DESTROYED &&
                videoSource.isSourceAvailable() &&
                retryCount < MAX_RETRY_COUNT

            if (isNeedRetry) {
                retryCount++
                onRetry()
            } else {
                onError(errorType)
            }
        }
    }

    companion object {

        /**
         * A null source and unknown video types are unavailable, while VIDEO and PLAYBACK sources
         * always are available. A live source is available only inside its time window.
         */
        fun VideoSource?.isSourceAvailable(): Boolean {

            if (this == null) return false

            return when (videoType) {
                VideoSource.VIDEO_TYPE_VIDEO, VideoSource.VIDEO_TYPE_PLAYBACK -> true
                VideoSource.VIDEO_TYPE_LIVE -> {

                    val now = System.currentTimeMillis()

                    // 開播前五分鐘
                    val bufferPeriod = PlayerConst.BUFFER_BEFORE_START_TIME

                    // Both bounds are exclusive. With liveStartTime 1,000,000 and a buffer of
                    // 300,000, the source is available for now from 700,001 up to liveEndTime
                    // minus one.
                    val isAfterStart = now > liveStartTime - bufferPeriod
                    val isBeforeEnd = now < liveEndTime

                    isAfterStart && isBeforeEnd
                }
                else -> false
            }
        }

        /**
         * This is the number of automatic retries allowed before onError, counted since the last
         * resetError.
         */
        private const val MAX_RETRY_COUNT = 2
    }
}
