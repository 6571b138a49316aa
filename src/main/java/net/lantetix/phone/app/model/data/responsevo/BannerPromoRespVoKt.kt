/*
 * Turns each banner response into a BannerPromoBean, one to one and in the same order, and an
 * empty collection gives an empty list. Both timestamps go through secToMillis.
 */
@file:JvmName("BannerPromoRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.BannerPromoBean

fun Collection<BannerPromoRespVo>.toBannerList(): List<BannerPromoBean> {
    return this.map {
        BannerPromoBean(
            it.id!!,
            it.title!!,
            it.imgUrl!!,
            it.linkUrl!!,
            it.startTimeSec.secToMillis(),
            it.endTimeSec.secToMillis()
        )
    }
}
