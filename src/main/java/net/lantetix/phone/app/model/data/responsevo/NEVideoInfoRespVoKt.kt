/*
 * Maps a parsed NEVideoInfoRespVo and its nested participant and votes into VideoBean,
 * NEParticipantBean and NEVotesBean. Each !! sits on a property whose getter supplies a default,
 * so none of them throws. Only participant and votes can be null, and they are mapped with ?.
 * instead.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.NEVotesBean
import net.lantetix.phone.app.model.data.bean.VideoBean

fun NEVideoInfoRespVo.toVideo(): VideoBean {
    // Arguments are positional and must follow VideoBean's constructor order; typeName and tags
    // are not carried over.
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
        this.startTime!!,
        this.endTime!!,
        this.roomId!!,
        this.roomType!!,
        this.hasCopyright!!,
        this.copyrightMessage!!,
        this.imgDynamic!!,
        this.participant?.toParticipant(),
        -1
    )
}

private fun NEVideoInfoRespVo.NEParticipant.toParticipant(): NEParticipantBean {
    return NEParticipantBean(
        id = this.id!!,
        title = this.title!!,
        subtitle = this.subtitle!!,
        displayNo = this.displayNo!!,
        sort = this.sort!!,
        description = this.description!!,
        icon = this.icon!!,
        shareLink = this.shareLink!!,
        votes = this.votes?.toVote(),
        emptyList(),
        isAdvance = this.isAdvance!!,
        isRepechage = this.isRepechage!!
    )
}

private fun NEVideoInfoRespVo.NEVotes.toVote(): NEVotesBean {
    return NEVotesBean(
        this.votes!!,
        this.etVotes!!,
        this.mentorVotes!!
    )
}
