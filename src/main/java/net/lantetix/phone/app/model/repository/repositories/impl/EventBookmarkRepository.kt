/*
 * Builds the list of participants the user follows in one event, ranked by their place in the full
 * participant list from the API. The followed ids come from eventModel and the participant list
 * from eventApiModel.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.repository.api.INEventApiModel
import net.lantetix.phone.app.model.repository.models.INEventModel
import net.lantetix.phone.app.model.repository.repositories.IEventBookmarkRepository
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class EventBookmarkRepository(
    logTag: String,
    private val eventId: Long
) : BaseRepository(logTag), IEventBookmarkRepository {
    private val eventApiModel: INEventApiModel by inject { parametersOf(logTag) }
    private val eventModel:
    INEventModel by inject { parametersOf(logTag) }

    /**
     * Followed ids are read when the getter runs, and each access fetches the list again. Ranking
     * is set before filtering, so it reflects the full list. For example, participants [A,B,C]
     * with only C followed yield [C] with ranking 3, and results keep the API order.
     */
    override val participantBookmarkList: Single<List<NEParticipantBean>>
        get() =
        Single.just(eventModel.getFollowedParticipants(eventId))
            .zipWith(eventApiModel.getParticipantListRx(eventId)
                .doOnSuccess { participants ->
                    participants.forEachIndexed { index, participant -> participant.ranking = index + 1 }
                },
                BiFunction<List<Long>, List<NEParticipantBean>, List<NEParticipantBean>> { followed, participants ->
                    participants.filter { participant -> participant.id in followed }
                })

}
