package net.lantetix.module.player.cast

import android.content.Context
import androidx.mediarouter.app.MediaRouteButton
import net.lantetix.module.player.VideoSource

/** Plays a [VideoSource] on a cast device through the current cast session. */
interface ICastManager {
    var castListener: CastListener?

    fun initCast(context: Context)

    fun isCasting(): Boolean

    fun release()

    fun setMediaRouteButton(context: Context, mediaRouteButton: MediaRouteButton?)

    fun setVideoSource(source: VideoSource)

    fun startCasting()

    fun stopCasting()
}
