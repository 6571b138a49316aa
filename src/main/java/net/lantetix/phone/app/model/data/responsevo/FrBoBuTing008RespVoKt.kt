/*
 * Converts each TvWallVideoRespVo to a VideoBean; missing videos give an empty list.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.VideoBean

fun FrBoBuTing008RespVo.toVideoList(): List<VideoBean> {
    return this.videos!!.map { it.toVideo() }
}
