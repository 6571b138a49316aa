/*
 * Holds shared player constants: a volume range of 0 to 1, time values in milliseconds, handler
 * message codes, layout ratios and numeric exception codes. The two annotation classes have source
 * retention and no value constraints, so they only mark where these integers are meant to be used.
 * BUFFER_BEFORE_START_TIME works out to 5 × 60000 = 300000.
 */
package net.lantetix.module.player.ui

object PlayerConst {
    const val MIN_VOLUME = 0f
    const val MAX_VOLUME = 1f
    const val CM_PER_MIN: Long = 60000
    /** Five minutes, in milliseconds.  */
    const val BUFFER_BEFORE_START_TIME = 5 * PlayerConst.CM_PER_MIN
    const val RETRY_COUNT = 2
    const val PROGRESS_COMPLETED = 1f
    const val DEFAULT = 0
    const val LIVING = 2
    const val SEEK_BAR_MAX_RANGE = 1000

    const val PREVIEW = 1
    const val REPEAT = 4
    const val FINISH = 3

    @Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION)
    @Retention(AnnotationRetention.SOURCE)
    annotation class LiveStatus

    /**
     * Handler message codes must stay distinct from each other for `what` dispatch to tell them
     * apart.
     */
    const val MSG_CONTROLLER_FADE_OUT = 1
    const val MSG_GET_PROGRESS = 2
    const val MSG_QUICK_SETTING_FADE_OUT = 3

    const val PREVIEW_WIDTH_RATIO = 0.37f
    const val PREVIEW_HEIGHT_RATIO = 0.38f
    const val CONTROLLER_FADE_OUT_DELAY = 3000L

    const val EXCEPTION_NONE = 0
    const val EXCEPTION_URL_INVALID = 1
    const val EXCEPTION_LIVE_NOT_READY = 2
    const val EXCEPTION_PLAYER_DESTROYED = 3
    const val EXCEPTION_START_SERVICE_ERROR = 4
    const val EXCEPTION_EMPTY_RESPONSE = 5
    const val EXCEPTION_NO_COPYRIGHT = 6
    const val EXCEPTION_SOURCE_UNDEFINED = 7
    /**
     * Exception codes are plain integers, so any new code must not reuse a value listed here.
     */
    const val EXCEPTION_RENDERER_ERROR = 100
    const val EXCEPTION_PLAYBACK_ERROR = 200

    const val EXCEPTION_HTTP_DATA_SOURCE = 300

    const val EXCEPTION_BEHIND_LIVE_WINDOW = 301

    const val EXCEPTION_INVALID_RESPONSE_CODE = 302

    const val EXCEPTION_FAILED_TO_PARSE_PLAYLIST = 303

    @Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER)
    @Retention(AnnotationRetention.SOURCE)
    annotation class ExceptionType
}
