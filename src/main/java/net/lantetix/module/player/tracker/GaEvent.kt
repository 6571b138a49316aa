/*
 * Wraps player actions and progress values into event objects, and falls back to
 * SourceInvalidError whenever no video source is available. Callers use the companion factories,
 * which accept a nullable source. EasyEvent cases carry fixed action and label resource ids and
 * need no source.
 */
package net.lantetix.module.player.tracker

import androidx.annotation.StringRes
import net.lantetix.module.player.R
import net.lantetix.module.player.VideoSource

sealed class GaEvent {
    class NormalEvent(val source: VideoSource, val gaAction: GaAction, val payload: Any? = null, val isIgnoreTitle: Boolean = false) : GaEvent()
    class ProgressEvent(val source: VideoSource, val value: Long) : GaEvent()
    object SourceInvalidError : GaEvent()

    open class EasyEvent(@StringRes open val actionResId: Int, @StringRes open val labelResId: Int) : GaEvent() {
        /**
         * All three Setting cases share the gesture action resource and differ only in label.
         */
        abstract class Setting(@StringRes override val actionResId: Int, @StringRes override val labelResId: Int) : EasyEvent(actionResId, labelResId) {
            object Brightness : Setting(R.string.player_ga_event_gesture, R.string.player_ga_event_bright)
            object Audio : Setting(R.string.player_ga_event_gesture, R.string.player_ga_event_audio)
            object Timeline : Setting(R.string.player_ga_event_gesture, R.string.player_ga_event_timeline)
        }
    }

    companion object {
        fun getNormal(source: VideoSource?, gaAction: GaAction, payload: Any? = null, isIgnoreTitle: Boolean = false): GaEvent {
            // A null source returns the shared SourceInvalidError object, and payload and
            // isIgnoreTitle are then dropped.
            return source?.let { NormalEvent(it, gaAction, payload, isIgnoreTitle) } ?: SourceInvalidError
        }

        fun getProgress(source: VideoSource?, value: Long): GaEvent {
            return source?.let { ProgressEvent(it, value) } ?: SourceInvalidError
        }
    }
}
