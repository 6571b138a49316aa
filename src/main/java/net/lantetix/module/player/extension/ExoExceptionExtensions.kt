/*
 * Converts an ExoPlayer PlaybackException error code into the module's own ExceptionType constant.
 * It logs the chosen constant with the ExoPlayer code name under the caller's tag, then returns
 * the constant. Several ExoPlayer codes collapse into one module code, and any code not listed
 * falls through to the generic playback error.
 */
package net.lantetix.module.player.extension

import com.google.android.exoplayer2.PlaybackException

import net.lantetix.module.player.ui.PlayerConst
import net.lantetix.module.player.ui.PlayerConst.ExceptionType
import net.lantetix.module.utils.utils.EtLog

/**
 * Extensions for ExoPlayer's Exception.
 * For change Exception Code to Module's Exception Code [ExceptionType]
 */

internal fun PlaybackException.getEtException(tag: String): @ExceptionType Int {
    val et: @ExceptionType Int = when (this.errorCode) {
        PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> {
            PlayerConst.EXCEPTION_BEHIND_LIVE_WINDOW
        }
        // Failed runtime checks are grouped with network connection failures and timeouts, so they
        // surface as data-source errors.
        PlaybackException.ERROR_CODE_FAILED_RUNTIME_CHECK,
        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> {
            PlayerConst.EXCEPTION_HTTP_DATA_SOURCE
        }
        PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS -> {
            PlayerConst.EXCEPTION_INVALID_RESPONSE_CODE
        }
        PlaybackException.ERROR_CODE_DECODING_FAILED -> {
            PlayerConst.EXCEPTION_RENDERER_ERROR
        }
        // Malformed and unsupported containers and manifests all map to the single playlist parse
        // error.
        PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED,
        PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED,
        PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED,
        PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED -> {
            PlayerConst.EXCEPTION_FAILED_TO_PARSE_PLAYLIST
        }
        else -> {
            // Unlisted codes, such as ERROR_CODE_IO_FILE_NOT_FOUND, end up here.
            PlayerConst.EXCEPTION_PLAYBACK_ERROR
        }
    }
    // Logs at error level on every call, including the fallback case.
    EtLog.e(
        tag,
        "[getEtException] : PlayerConst.ExceptionType: $et -> ${this.errorCodeName}"
    )
    return et
}
