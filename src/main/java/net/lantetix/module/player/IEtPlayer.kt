package net.lantetix.module.player

import com.google.android.exoplayer2.ExoPlayer
import net.lantetix.module.player.ad.AdListener
import net.lantetix.module.player.cast.CastListener
import net.lantetix.module.player.cast.ICastManager
import net.lantetix.module.player.ui.EtAdViewGroup

/**
 * An ExoPlayer that knows the [VideoSource] it plays, can insert a pre-roll ad into
 * [adContainer] and can hand playback to a cast device.
 */
interface IEtPlayer : ExoPlayer {
    val castManager: ICastManager?

    /** Where ad views go; no ad is inserted while this is null. */
    var adContainer: EtAdViewGroup?

    var videoSource: VideoSource?

    /** The position to go back to with SeekToLastPosition. */
    var lastPlayPosition: Long

    /** Whether playback starts by itself once ready; setting it also sets playWhenReady. */
    var isAutoPlay: Boolean

    fun addAdListener(listener: AdListener)

    /** Prepares [videoSource] again; does nothing while it is null. */
    override fun prepare()

    fun prepare(videoSource: VideoSource)

    fun setCastListener(listener: CastListener)
}
