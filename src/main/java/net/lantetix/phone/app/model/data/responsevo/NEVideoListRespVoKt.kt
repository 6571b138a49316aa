/*
 * Converts a paged list response, NEVideosRespVo, into NEVideoListBean, mapping each listed video
 * to VideoBean as the single-video converter does. Videos without a participant are dropped and
 * the remaining ones keep their order. Page and total are passed through unchanged.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.NEVideoListBean
import net.lantetix.phone.app.model.data.bean.NEVotesBean
import net.lantetix.phone.app.model.data.bean.VideoBean

fun NEVideosRespVo.toVideoList(): NEVideoListBean {
    // Throws NullPointerException if videos, page or total is null.
    return NEVideoListBean(this.videos!!.toVideoList(), this.page!!, this.total!!)
}

// only videos with a participant are kept
private fun List<NEVideosRespVo.NEVideo>.toVideoList(): List<VideoBean> {
    val videoList = mutableListOf<VideoBean>()
    for (neVideo in this) {
        neVideo.participant?.run {
            // toVideo never returns null, so this inner run always adds. For example, three videos
            // whose second lacks a participant give a two-item list.
            neVideo.toVideo()?.run {
                videoList.add(this)
            }
        }
    }
    return videoList
}

fun NEVideosRespVo.NEVideo.toVideo(): VideoBean {
    return VideoBean(
        this.id!!,
        this.title!!,
        this.type!!,
        this.img!!,
        this.url!!,
        this.playUrl!!,
        this.raw!!,
        this.isAdult!!,
        this.publishTime!!,
        this.shareLink!!,
        this.videoType!!,
        this.playTime!!,
        this.description!!,
        this.startTimeSec!!,
        this.endTimeSec!!,
        this.roomId!!,
        this.roomType!!,
        this.isCopyright!!,
        this.getCopyrightMessage(),
        this.imgDynamic!!,
        this.participant?.toParticipant(),
        -1
    )
}

/**
 * Description is always empty here: the listed participant carries none.
 */
private fun NEVideosRespVo.NEParticipant.toParticipant(): NEParticipantBean {
    return NEParticipantBean(
        id = this.id!!,
        title = this.title!!,
        subtitle = this.subtitle!!,
        displayNo = this.displayNo!!,
        sort = this.sort!!,
        description = "",
        icon = this.icon!!,
        shareLink = this.shareLink!!,
        votes = this.votes?.toVote(),
        emptyList(),
        isAdvance = this.isAdvance!!,
        isRepechage = this.isRepechage!!
    )
}

private fun NEVideosRespVo.NEVotes.toVote(): NEVotesBean {
    return NEVotesBean(
        this.votes!!,
        this.etVotes!!,
        this.mentorVotes!!
    )
}
