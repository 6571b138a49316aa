/*
 * Maps a sub-channel list response to CEventSubChannelBean objects, one per subtabs entry, with
 * videos converted by the private helper; each `!!` throws if its value is null.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.CEventSubChannelBean

fun CEventSubChannelListRespVo.toCEventSubChannelList(): List<CEventSubChannelBean> {
    return subtabs!!.map { channel ->
        CEventSubChannelBean(
            id = channel.id!!,
            title = channel.title!!,
            subtitle = channel.subtitle!!,
            icon = channel.icon!!,
            url = channel.url!!,
            videos = channel.videos!!.toVideo()
        )
    }
}

/**
 * Each video bean comes from toVideo on a fresh FrBoBuTing005RespVo, then gets its fields
 * overwritten; date and playTime pass through secToMillis.
 */
private fun Collection<CEventSubChannelListRespVo.CEventSubChannel.Video>.toVideo() = map { videoVo ->
    FrBoBuTing005RespVo().toVideo().also { videoBean ->
        with(videoBean) {
            id = videoVo.id!!
            title = videoVo.title!!
            img = videoVo.img!!
            isAdult = videoVo.adult!!
            date = videoVo.dateSec!!.secToMillis()
            playTime = videoVo.playTimeSec!!.secToMillis()
        }
    }
}
