/*
 * Maps a video search response to VideoBean objects through FrBoBuTing005RespVo, the same route
 * the tagged-video search takes.
 */
@file:JvmName("SearchVideosRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.VideoBean

fun SearchVideosRespVo.toVideoList(): List<VideoBean> {
    // page and total are dropped here; only the videos are converted, in their original order.
    return this.videos!!.map { videoObj ->
        val fr013RespVo = FrBoBuTing005RespVo().apply {
            id = videoObj.id!!
            isAdult = videoObj.isAdult!!
            title = videoObj.title!!
            img = videoObj.img!!
            description = videoObj.description!!
            playTimeSec = videoObj.playTimeSec!!
            dateSec = videoObj.dateSec!!
        }
        fr013RespVo.toVideo()
    }
}
