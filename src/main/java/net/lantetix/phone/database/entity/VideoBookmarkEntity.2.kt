package net.lantetix.phone.database.entity

import net.lantetix.module.common.extensions.millisToSec
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.requestvo.MemberXBatchAddBookmarksReqVo
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing005RespVo
import net.lantetix.phone.app.model.data.responsevo.toVideo
import net.lantetix.phone.utils.EtAppController

/**
 * Builds one batch-add entry. The entity keeps times in milliseconds, but this request takes
 * seconds, so both times go through millisToSec.
 */
fun VideoBookmarkEntity.toBatchBookmarkData() = MemberXBatchAddBookmarksReqVo
    .Data<MemberXBatchAddBookmarksReqVo.Video>(
        campaign = EtAppController.bookmarkVideoCampaign,
        mainId = this.id,
        bookmarkTimeSec = this.createTime.millisToSec()
    ).apply {
        param = MemberXBatchAddBookmarksReqVo.Video().apply {
        title = this@toBatchBookmarkData.title
        img = this@toBatchBookmarkData.img
        isAdult = this@toBatchBookmarkData.isAdult
        onlineTimeSec = this@toBatchBookmarkData.publishTime.millisToSec()
    }
}

/**
 * The entity id becomes the bean's mainId. subId and playTime are always 0L. Times stay in
 * milliseconds here.
 */
fun VideoBookmarkEntity.toBookmark() = MemberXBookmarkVideoBean(
        favoriteId = this.favoriteId,
        campaign = EtAppController.bookmarkVideoCampaign,
        mainId = this.id,
        subId = 0L,
        bookmarkTime = this.createTime,
        title = this.title,
        img = this.img,
        isAdult = this.isAdult,
        date = this.publishTime,
        playTime = 0L
    )

fun VideoBookmarkEntity.toVideo(): VideoBean {
    val frBoBuTing005RespVo = FrBoBuTing005RespVo().apply {
        this.id = this@toVideo.id
        this.title = this@toVideo.title
        this.img = this@toVideo.img
        this.isAdult = this@toVideo.isAdult
        // dateSec takes seconds, so publishTime is converted before the response's own toVideo
        // mapping builds the VideoBean.
        this.dateSec = this@toVideo.publishTime.millisToSec()
    }

    return frBoBuTing005RespVo.toVideo()
}
