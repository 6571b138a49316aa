/*
 * Lists the player actions as a sealed hierarchy in which every case carries a string resource id
 * that names it. Fixed actions are singleton objects. Toggle actions are classes whose constructor
 * picks one of two resources from a boolean, so the id is settled when the instance is built.
 */
package net.lantetix.module.player.tracker

import androidx.annotation.StringRes
import net.lantetix.module.player.R

/**
 * stringResId is the only data every case shares, so consumers can read it without matching on the
 * subtype.
 */
sealed class GaAction(@StringRes val stringResId: Int) {
    object Play : GaAction(R.string.player_ga_video_action_play)
    object Pause : GaAction(R.string.player_ga_video_action_pause)
    object StartPlay : GaAction(R.string.player_ga_video_action_start_play)
    object CompletePlay : GaAction(R.string.player_ga_video_action_complete_play)
    object PlayProgress : GaAction(R.string.player_ga_video_action_play_progress)
    object Seek : GaAction(R.string.player_ga_video_action_seek)
    object PrevVideo : GaAction(R.string.player_ga_video_action_prev_video)
    object NextVideo : GaAction(R.string.player_ga_video_action_next_video)
    object Retry : GaAction(R.string.player_ga_video_action_retry)

    /**
     * For example, Sound(true) resolves to the sound-on resource and Sound(false) to sound-off,
     * and the flag stays readable as isOn.
     */
    class Sound(val isOn: Boolean) :
        GaAction(
            if (isOn) R.string.player_ga_video_action_sound_on
            else R.string.player_ga_video_action_sound_off
        )

    class FullScreen(val isFullScreen: Boolean) :
        GaAction(
            if (isFullScreen) R.string.player_ga_video_action_full_screen
            else R.string.player_ga_video_action_exit_full_screen
        )

    class ScreenOrientation(val isLandscape: Boolean) :
        GaAction(
            if (isLandscape) R.string.player_ga_video_action_landscape
            else R.string.player_ga_video_action_portrait
        )

    class Danmaku(val isOn: Boolean) :
        GaAction(
            if (isOn) R.string.player_ga_video_action_danmaku_on
            else R.string.player_ga_video_action_danmaku_off
        )

    object Share : GaAction(R.string.player_ga_video_action_share)
    object VideoPlaying : GaAction(R.string.player_ga_video_action_video_playing)
    object ContinuePlay : GaAction(R.string.player_ga_video_action_continue_play)
}
