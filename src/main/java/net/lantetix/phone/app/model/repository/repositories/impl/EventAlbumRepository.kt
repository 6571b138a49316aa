/*
 * Supplies data for one participant within one event: event and participant info, videos by type,
 * and follow state. Every call is scoped to the eventId and participantId fixed at construction.
 * Network reads go through eventApiModel as Singles, while follow reads and writes go through
 * eventModel.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.api.INEventApiModel
import net.lantetix.phone.app.model.repository.models.INEventModel
import net.lantetix.phone.app.model.repository.repositories.IEventAlbumRepository
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class EventAlbumRepository(
    logTag: String,
    private val eventId: Long,
    private val participantId: Long
) : BaseRepository(logTag), IEventAlbumRepository {
    private val eventApiModel: INEventApiModel by inject { parametersOf(logTag) }
    private val eventModel:
    INEventModel by inject { parametersOf(logTag) }

    override fun follow() = eventModel.followParticipant(eventId, participantId)

    /**
     * A getter, so each access builds a fresh request; nothing is cached here.
     */
    override val eventInfo: Single<NEInfoBean>
        get() = eventApiModel.getEventInfoRx(eventId)

    override val participantInfo: Single<NEParticipantBean>
        get() =
        eventApiModel.getParticipantInfoRx(eventId, participantId)

    /**
     * Only the response's video list is emitted; the rest of the response is dropped.
     */
    override fun getVideoList(eventVideoType: Int): Single<List<VideoBean>> =
        eventApiModel.getVideoListRx(eventId, participantId, eventVideoType)
            .map { response -> response.videoList }

    override val isFollowed: Boolean
        get() = eventModel.isParticipantFollowed(eventId, participantId)

    override fun unfollow() = eventModel.unfollowParticipant(eventId, participantId)

}
