/*
 * Uses the application context's AudioManager and touches only the music stream, whose volume runs
 * up to streamMaxVolume.
 */
package net.lantetix.module.player.helper

import android.content.Context
import android.media.AudioManager

/** Reads and sets the media (music stream) volume. */
class EtAudioManagerHelper(context: Context) {

    private val audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    val streamMaxVolume: Int
        get() = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

    val streamVolume: Int
        get() = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

    fun setStreamVolumeValue(volume: Int) {
        // Flags 0 means the change shows no system volume panel and plays no sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
    }
}
