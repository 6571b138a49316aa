/*
 * Converts a list-response participant into an NEParticipantBean; the defaulting getters keep each
 * !! from throwing, and a missing votes object becomes null votes.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.NEVotesBean

/**
 * The list response carries no tabs, so the bean always gets an empty tab list here.
 */
internal fun NEParticipantListRespVo.NEParticipants.toParticipant() = NEParticipantBean(
        id = id!!,
        title = title!!,
        subtitle = subtitle!!,
        displayNo = displayNo!!,
        sort = sort!!,
        description = description!!,
        icon = icon!!,
        shareLink = shareLink!!,
        votes = votes?.toVote(),
        tabs = emptyList(),
        isAdvance = isAdvance!!,
        isRepechage = isRepechage!!,
        videoCount = videoCount!!
)

private fun NEParticipantListRespVo.NEVotes.toVote() = NEVotesBean(
        votes = votes!!,
        etVotes = etVotes!!,
        mentorVotes = mentorVotes!!
)
