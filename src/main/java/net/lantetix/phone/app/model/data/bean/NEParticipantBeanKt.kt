package net.lantetix.phone.app.model.data.bean

/**
 * Ranks by votes, highest first, and ties share a rank: votes 10, 10, 7 rank 1, 1, 3. Null or zero
 * votes rank 0.
 */
fun List<NEParticipantBean>.initRanking() {
    val sortedList = sortedWith(Comparator { p1, p2 -> compareValues(p2.votes?.votes ?: 0, p1.votes?.votes ?: 0) })
    var previousVotes: Int? = null
    var currentRank = 1
    sortedList.forEachIndexed { index, participant ->
        val votes = participant.votes?.votes
        participant.ranking = if (votes != null && votes > 0) {
            if (votes < previousVotes ?: votes) {
                currentRank = index + 1
            }
            previousVotes = votes

            currentRank
        } else {
            0
        }
    }
}

/**
 * Challenge media of a participant. The participant response carries no challenge video or music
 * field (its media come as [NEParticipantBean.tabs] and the separate video list), so there is
 * nothing to parse and the bean stays as mapped.
 */
fun NEParticipantBean.parseChallengeVideo() = Unit

/** See [parseChallengeVideo]: no challenge music field is sent either. */
fun NEParticipantBean.parseChallengeMusic() = Unit
