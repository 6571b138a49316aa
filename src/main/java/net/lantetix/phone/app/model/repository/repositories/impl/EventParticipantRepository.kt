/*
 * Provides one event's participant list as an RxJava Single, fetched through an API model that
 * Koin injects with the log tag. On success, each participant's challenge video and challenge
 * music are parsed before the list reaches the subscriber. Errors pass through untouched.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import net.lantetix.phone.app.model.data.bean.parseChallengeMusic
import net.lantetix.phone.app.model.data.bean.parseChallengeVideo
import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.repository.api.INEventApiModel
import net.lantetix.phone.app.model.repository.repositories.IEventParticipantRepository
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Data repository serving [IEventParticipantRepository].
 */
class EventParticipantRepository(
        logTag: String,
    /**
     * The event ID we are currently working on.
     */
    private val eventId: Long
) : BaseRepository(logTag = logTag), IEventParticipantRepository {

    /**
     * Data API model.
     */
    private val apiModel: INEventApiModel by inject { parametersOf(logTag) }

    /**
     * doOnSuccess ignores the parser's return value, so subscribers receive the same list instance
     * the API emitted. Any effect of the parse has to be on those beans.
     */
    override val participantList: Single<List<NEParticipantBean>>
        get() = apiModel
        .getParticipantListRx(eventId = eventId)
        .doOnSuccess { parseParticipantList(it) }
}

/**
 * Parses the challenge media of each participant in the list.
 */
private fun parseParticipantList(list: List<NEParticipantBean>): List<NEParticipantBean> {
    // Video is parsed before music for each bean, in list order. An empty list passes through with
    // nothing done.
    list.forEach {
        it.parseChallengeVideo()
        it.parseChallengeMusic()
    }
    return list
}
