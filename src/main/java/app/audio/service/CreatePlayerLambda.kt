package app.audio.service

import com.google.android.exoplayer2.SimpleExoPlayer
import net.lantetix.phone.module.audio.AudioService

/**
 * Each invoke builds a new player that handles audio focus and pauses when audio becomes noisy.
 */
class CreatePlayerLambda(val service: AudioService) : () -> SimpleExoPlayer {

    // Build a SimpleExoPlayer and register the service's player listener on it
    override fun invoke(): SimpleExoPlayer = SimpleExoPlayer.Builder(service)
        .setAudioAttributes(service.audioAttributes, true)
        .setHandleAudioBecomingNoisy(true)
        .build()
        .apply {
            addListener(service.playerListener)
        }
}
