/*
 * Turns a tagged-video search into VideoBean objects by copying each item into a
 * FrBoBuTing005RespVo and reusing that type's toVideo conversion.
 */
@file:JvmName("SearchTaggedVideosRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.VideoBean

fun SearchTaggedVideosRespVo.toVideoList(): List<VideoBean> {
    // An absent list yields an empty result, and the getters keep every !! from throwing.
    return this.videos!!.map { videoObj ->
        val fr013RespVo = FrBoBuTing005RespVo().apply {
            id = videoObj.id!!
            title = videoObj.title!!
            img = videoObj.img!!
            isAdult = videoObj.isAdult!!
            description = videoObj.description!!
            playTimeSec = videoObj.playTimeSec!!
            dateSec = videoObj.dateSec!!
        }
        fr013RespVo.toVideo()
    }
}
