/*
 * Maps a FrBoBuTing005RespVo onto the app's VideoBean and the player's VideoSource, converting
 * second-based times to milliseconds along the way.
 */
@file:JvmName("FrBoBuTing005RespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.module.player.VideoSource
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.utils.VideoUtil

fun FrBoBuTing005RespVo.toVideo(position: Int = RecyclerView.NO_POSITION): VideoBean {
    // Arguments are positional, so their order must match the VideoBean constructor. None of the
    // !! calls can throw, because every getter read here returns a default instead of null.
    return VideoBean(
            this.id!!,
            this.title!!,
            this.type!!,
            this.img!!,
            this.url!!,
            this.playUrl!!,
            this.raw!!,
            this.isAdult!!,
            this.dateSec.secToMillis(),
            this.shareLink!!,
            this.videoType!!,
            this.playTimeSec.secToMillis(),
            this.description!!,
            this.startTimeSec.secToMillis(),
            this.endTimeSec.secToMillis(),
            this.roomId!!,
            this.roomType!!,
            this.isCopyright!!,
            this.getCopyrightMessage(),
            "",
            null,
            position
    ).also {
        // Tags and subcategory are not constructor arguments, so they are set on the bean after it
        // is built.
        it.tags = this.tags!!
        it.subcategoryId = this.subcategoryId!!
    }
}

/**
 * adUrl defaults to empty. Unless the caller passes a streamType, VideoUtil derives it from type
 * and playUrl. The ?: 0 never applies because the getter already yields 0.
 */
fun FrBoBuTing005RespVo.toVideoSource(
        adUrl: String = "",
        streamType: Int = VideoUtil.getStreamingType(this.type ?: 0, this.playUrl)
): VideoSource {
    // videoType is widened from Short to Int for the player.
    return VideoSource(
            this.id!!,
            this.url!!,
            adUrl,
            this.title!!,
            this.isAdult!!,
            this.img!!,
            this.playTimeSec.secToMillis(),
            this.startTimeSec.secToMillis(),
            this.endTimeSec.secToMillis(),
            this.isCopyright!!,
            this.getCopyrightMessage(),
            this.videoType!!.toInt(),
            streamType,
            this.shareLink!!
    )
}
