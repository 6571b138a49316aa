/*
 * Maps a single-participant response into an NEParticipantBean; the defaulting getters keep each
 * !! from throwing, votes is mapped only when present, and tabs go through toTabList.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.NEVotesBean

/**
 * Unlike the list mapper, this one passes no videoCount to the bean.
 */
internal fun NEParticipantRespVo.toParticipant() = NEParticipantBean(
    id = id!!,
    title = title!!,
    subtitle = subtitle!!,
    displayNo = displayNo!!,
    sort = sort!!,
    description = description!!,
    icon = icon!!,
    shareLink = shareLink!!,
    votes = votes?.toVotes(),
    tabs = tabs!!.toTabList(),
    isAdvance = isAdvance!!,
    isRepechage = isRepechage!!
)

private fun NEParticipantRespVo.NEVotes.toVotes() = NEVotesBean(
    votes = votes!!,
    etVotes = etVotes!!,
    mentorVotes = mentorVotes!!
)
