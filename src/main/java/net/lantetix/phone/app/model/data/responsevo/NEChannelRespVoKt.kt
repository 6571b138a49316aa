/*
 * Turns a parsed NEChannelRespVo into NEChannelBean objects, each holding VideoBean objects.
 * toChannels is the only public entry point; it maps each channel, and each channel maps its own
 * videos.
 */
@file:JvmName("NEChannelRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.NEChannelBean
import net.lantetix.phone.app.model.data.bean.VideoBean

/**
 * The !! checks cannot fail here, because each getter already swaps null for its default.
 */
private fun NEChannelRespVo.NEChannel.toChannel(): NEChannelBean {
    return NEChannelBean(
            id = this.id!!,
            title = this.title!!,
            subtitle = this.subtitle!!,
            icon = this.icon!!,
            url = this.url!!,
            videoList = videos!!.toVideoList()
    )
}

/**
 * An absent "channels" key yields an empty result.
 */
fun NEChannelRespVo.toChannels(): List<NEChannelBean> {
    return this.channels!!.map(NEChannelRespVo.NEChannel::toChannel)
}

private fun NEChannelRespVo.NEVideo.toVideo(): VideoBean {
    return VideoBean(
            id = this.id!!,
            title = this.title!!,
            type = this.type!!,
            img = this.img!!,
            url = this.url!!,
            playUrl = this.playUrl!!,
            raw = this.raw!!,
            isAdult = this.isAdult!!,
            date = this.dateSec.secToMillis(),
            shareLink = this.shareLink!!,
            videoType = this.videoType!!,
            playTime = this.playTimeSec.secToMillis(),
            description = this.description!!,
            startTime = this.startTimeSec.secToMillis(),
            endTime = this.endTimeSec.secToMillis(),
            roomId = this.roomId!!,
            roomType = this.roomType!!,
            hasCopyright = this.isCopyright!!,
            copyrightMessage = this.getCopyrightMessage(),
            imgDynamic = "",
            participant = null,
            position = -1
    ).apply {
        // Inside apply, this is the VideoBean, so this@toVideo is needed to reach the source
        // video's tags.
        this.tags = this@toVideo.tags!!
    }
}

private fun List<NEChannelRespVo.NEVideo>.toVideoList(): List<VideoBean> {
    return map(NEChannelRespVo.NEVideo::toVideo)
}
