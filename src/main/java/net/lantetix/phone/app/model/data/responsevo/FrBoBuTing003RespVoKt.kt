/*
 * Maps tab items to SubcategoryBean. A bean is first built from an empty SubcategoryRespVo, then
 * each display field is overwritten from the item. First-video fields are copied only when a first
 * video is present.
 */
@file:JvmName("FrBoBuTing003RespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.SubcategoryBean

fun Iterable<FrBoBuTing003RespVo.Item>.toSubcategoryList(): List<SubcategoryBean> {
    return map {
        it.toSubcategory()
    }
}

fun FrBoBuTing003RespVo.Item.toSubcategory(): SubcategoryBean {
    val vo = SubcategoryRespVo()
    val bean = vo.toSubcategory()

    bean.id = id!!
    bean.title = title!!
    bean.url = url!!
    bean.isFocus = isFocus!!
    bean.icon = icon!!
    bean.subtitle = subtitle!!
    bean.img = img!!
    bean.description = description!!
    // Without a first video, these bean fields keep whatever the empty conversion produced.
    firstVideo?.let {
        bean.firstVideoImg = it.img!!
        bean.firstVideoAdult = it.isAdult!!
        bean.firstVideoUpdateTime = it.dateSec.secToMillis()
    }

    return bean
}
