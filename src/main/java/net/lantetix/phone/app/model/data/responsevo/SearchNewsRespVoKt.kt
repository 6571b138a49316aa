/*
 * Converts news search items into NewsItemBean objects, one at a time or as a list; the defaulting
 * getters keep every !! assertion from throwing.
 */
@file:JvmName("SearchNewsRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.ReactionCountBean

fun SearchNewsRespVo.News.toNewsItem(): NewsItemBean {
    return NewsItemBean(
        this.type!!.toShort(),
        this.id!!,
        this.title!!,
        this.img!!,
        this.isVideo!!,
        this.adult!!,
        this.dateSec.secToMillis(),
        emptyList<ReactionCountBean>(),
        -1
    )
}

fun Iterable<SearchNewsRespVo.News>.toNewsItemList(): List<NewsItemBean> = map { it.toNewsItem() }
