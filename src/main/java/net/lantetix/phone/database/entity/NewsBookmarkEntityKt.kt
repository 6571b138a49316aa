/*
 * Turns a stored bookmark row into three other forms: a news list item, one entry of a batch
 * add-bookmarks request, and a bookmark bean. The request and the bean both take their campaign
 * value from EtAppController. Only the batch request runs createTime and publishTime through
 * millisToSec. The other two conversions pass the times on unchanged.
 */
@file:JvmName("NewsBookmarkEntityKt")

package net.lantetix.phone.database.entity

import net.lantetix.module.common.extensions.millisToSec
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.requestvo.MemberXBatchAddBookmarksReqVo
import net.lantetix.phone.utils.EtAppController

fun NewsBookmarkEntity.toNewsItem(): NewsItemBean {
    // The arguments are positional, and hasVideo comes before isAdult here. Also, type is narrowed
    // with toShort, so only its low 16 bits are kept.
    return NewsItemBean(
        type.toShort(),
        id,
        title,
        img,
        hasVideo,
        isAdult,
        publishTime,
        emptyList(),
        -1
    )
}

fun NewsBookmarkEntity.toBatchBookmarkData():
        MemberXBatchAddBookmarksReqVo.Data<MemberXBatchAddBookmarksReqVo.News> {
    val item = MemberXBatchAddBookmarksReqVo.Data<MemberXBatchAddBookmarksReqVo.News>(
        EtAppController.bookmarkNewsCampaign,
        id,
        createTime.millisToSec()
    ).apply {
        // The bookmark type goes out as subId, while id is the item's main id.
        this.subId = type.toLong()
        this.param = MemberXBatchAddBookmarksReqVo.News().apply {
            this.title = this@toBatchBookmarkData.title
            this.img = this@toBatchBookmarkData.img
            this.isAdult = this@toBatchBookmarkData.isAdult
            this.dateSec = this@toBatchBookmarkData.publishTime.millisToSec()
            this.isVideo = this@toBatchBookmarkData.hasVideo
        }
    }
    return item
}

/**
 * favoriteId comes first in this bean, and createTime is passed in milliseconds, not converted.
 */
fun NewsBookmarkEntity.toBookmark() =
    MemberXBookmarkNewsBean(
        favoriteId,
        EtAppController.bookmarkNewsCampaign,
        id,
        type.toLong(),
        createTime,
        title,
        img,
        isAdult,
        publishTime,
        hasVideo
    )
