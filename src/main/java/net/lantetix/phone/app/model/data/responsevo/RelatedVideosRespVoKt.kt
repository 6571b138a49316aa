/*
 * Turns related videos into VideoBeans by reusing the toVideo conversion of FrBoBuTing005RespVo.
 */
@file:JvmName("RelatedVideosRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.VideoBean

/**
 * 轉換相關影音回應 vo. 轉換成影片資料列表
 */
fun RelatedVideosRespVo.toVideoList(): List<VideoBean> {
    return videos!!.map {
        // Copies each video's fields into a new FrBoBuTing005RespVo so the same mapping applies,
        // keeping order.
        FrBoBuTing005RespVo().apply {
            id = it.id!!
            title = it.title!!
            img = it.img!!
            isAdult = it.isAdult!!
            playTimeSec = it.playTimeSec!!
            dateSec = it.dateSec!!
        }.toVideo()
    }
}
