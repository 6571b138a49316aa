/*
 * Builds NewsItemBean objects from NewsRespVo entries, converting the reactions and the date
 * before construction.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.NewsItemBean

/**
 * The !! calls never throw because the NewsRespVo getters replace every null with a default. The
 * last constructor argument is always -1.
 */
fun NewsRespVo.toNewsItem(): NewsItemBean {
    val reactionCountBeans = reactions!!.toReactionCountList()
    return NewsItemBean(
            type = type!!,
            id = id!!,
            title = title!!,
            image = image!!,
            isVideo = isVideo!!,
            isAdult = isAdult!!,
            date = dateSec.secToMillis(),
            reactionList = reactionCountBeans,
            -1
    )
}

fun Iterable<NewsRespVo>.toNewsItemList(): List<NewsItemBean> {
    return map { it.toNewsItem() }
}
