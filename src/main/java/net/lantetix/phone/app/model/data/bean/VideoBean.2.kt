package net.lantetix.phone.app.model.data.bean

import net.lantetix.module.common.extensions.millisToSec
import net.lantetix.module.player.VideoSource
import net.lantetix.phone.app.model.data.requestvo.MemberXAddBookmarkReqVo
import net.lantetix.phone.database.entity.VideoBookmarkEntity
import net.lantetix.phone.utils.VideoUtil

fun VideoBean.toAddBookmarkData(): MemberXAddBookmarkReqVo.Video {
    return MemberXAddBookmarkReqVo.Video().apply {
        title = this@toAddBookmarkData.title
        img = this@toAddBookmarkData.img
        isAdult = this@toAddBookmarkData.isAdult
        // The request carries seconds, so date and playTime are converted from milliseconds here.
        publishTimeSec = date.millisToSec()
        playTimeSec = playTime.millisToSec()
    }
}

/**
 * Unlike the bookmark request, the entity keeps date in its original unit.
 */
fun VideoBean.toEntity(favoriteId: Long, bookmarkTime: Long): VideoBookmarkEntity =
        VideoBookmarkEntity(id, title, img, isAdult, date, bookmarkTime, favoriteId)

/**
 * adUrl may be null and is turned into an empty string, so VideoSource always receives a non-null
 * ad URL. The default streaming type is derived from type and playUrl.
 */
fun VideoBean.toVideoSource(
        streamingType: Int = VideoUtil.getStreamingType(type, playUrl),
        adUrl: String? = "",
        badgeResId: Int = 0
): VideoSource =
        VideoSource(
                id,
                playUrl,
                adUrl ?: "",
                title,
                isAdult,
                img,
                playTime,
                startTime,
                endTime,
                hasCopyright(),
                copyrightMessage,
                videoType.toInt(),
                streamingType,
                shareLink,
                badgeResId
        )
