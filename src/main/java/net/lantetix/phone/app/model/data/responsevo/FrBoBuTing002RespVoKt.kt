/*
 * Converts video list items to VideoBean by copying each field onto a FrBoBuTing005RespVo and then
 * calling its toVideo.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.VideoBean

fun FrBoBuTing002RespVo.toVideoList(): List<VideoBean> {
    return videos!!.map { item -> item.toVideo() }
}

fun FrBoBuTing002RespVo.Item.toVideo(): VideoBean {
    val vo = FrBoBuTing005RespVo()
    // The getters supply defaults, so these non-null assertions cannot throw.
    vo.id = id!!
    vo.title = title!!
    vo.type = type!!
    vo.playTimeSec = playTimeSec!!
    vo.url = url!!
    vo.playUrl = playUrl!!
    vo.isAdult = isAdult!!
    vo.shareLink = shareLink!!
    vo.raw = raw!!
    vo.img = img!!
    vo.dateSec = dateSec!!
    vo.tags = tags!!
    return vo.toVideo()
}
