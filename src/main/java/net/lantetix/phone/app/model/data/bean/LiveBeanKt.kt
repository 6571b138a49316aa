/*
 * Converts a live entry into a VideoBean by copying its fields into a FrBoBuTing005RespVo and
 * passing that to toVideo, so live entries reuse the video conversion.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.module.common.extensions.millisToSec
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing005RespVo
import net.lantetix.phone.app.model.data.responsevo.toVideo

fun LiveBean.toVideoBean(): VideoBean {
    val videoRespVo = FrBoBuTing005RespVo().apply {
        id = this@toVideoBean.id
        title = this@toVideoBean.title
        img = this@toVideoBean.image
        url = this@toVideoBean.url
        playUrl = this@toVideoBean.url
        isAdult = this@toVideoBean.isAdult
        shareLink = this@toVideoBean.share
        videoType = 1
        roomId = this@toVideoBean.roomId
        roomType = this@toVideoBean.roomType
        // The live bean's times go through millisToSec because the response object takes seconds.
        startTimeSec = this@toVideoBean.startTime.millisToSec()
        endTimeSec = this@toVideoBean.endTime.millisToSec()
    }
    return videoRespVo.toVideo()
}
