/*
 * Turns a FrBoBuTing004RespVo into the beans the app uses. toSubcategoryBean builds a bean from an
 * empty SubcategoryRespVo and then overwrites six of its fields. toVideoList rebuilds each video
 * as a FrBoBuTing005RespVo and hands it to toVideo.
 */
@file:JvmName("FrBoBuTing004RespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean

fun FrBoBuTing004RespVo.toSubcategoryBean(): SubcategoryBean {
    return SubcategoryRespVo().toSubcategory().apply {
        this.id = this@toSubcategoryBean.id!!
        this.title = this@toSubcategoryBean.title!!
        this.icon = this@toSubcategoryBean.icon!!
        this.subtitle = this@toSubcategoryBean.subtitle!!
        this.img = this@toSubcategoryBean.img!!
        this.description = this@toSubcategoryBean.description!!
    }
}

fun FrBoBuTing004RespVo.toVideoList(): List<VideoBean> {
    return this.videos!!.map {
        FrBoBuTing005RespVo().apply { 
            this.id = it.id!!
            this.title = it.title!!
            this.img = it.img!!
            this.url = it.url!!
            this.playUrl = it.playUrl!!
            this.type = it.type!!
            this.raw = it.raw!!
            this.isAdult = it.isAdult!!
            this.shareLink = it.shareLink!!
            this.playTimeSec = it.playTimeSec!!
            this.videoType = it.videoType!!
            this.dateSec = it.dateSec!!
        }
    }.map(FrBoBuTing005RespVo::toVideo)
}
