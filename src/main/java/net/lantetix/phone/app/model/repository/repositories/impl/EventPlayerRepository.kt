/*
 * Feeds an event's video player. It loads the ranked participant list, single videos and
 * per-participant video lists for the event ID and video type fixed at construction, all through
 * an API model that Koin injects. The other methods build beans locally without any API call. They
 * pick the first video to show for a participant, wrap a video in a bare participant, and reduce
 * participants to their id, votes, videos and ranking. Rankings set in participantList are carried
 * through getFirstVideo and toTrimmedParticipantList.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.responsevo.NEParticipantListRespVo
import net.lantetix.phone.app.model.data.responsevo.NEVideosRespVo
import net.lantetix.phone.app.model.data.responsevo.toParticipant as toParticipantFromRespVo
import net.lantetix.phone.app.model.data.responsevo.toVideo
import net.lantetix.phone.app.model.data.responsevo.toVideoList
import net.lantetix.phone.app.model.repository.api.INEventApiModel
import net.lantetix.phone.app.model.repository.repositories.IEventPlayerRepository
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Data repository serving [IEventPlayerRepository].
 */
class EventPlayerRepository(
        logTag: String,
    /**
     * Event ID.
     */
    private val eventId: Long,
    /**
     * Type of the event video.
     */
    private val eventVideoType: Int
) : BaseRepository(logTag = logTag), IEventPlayerRepository {

    /**
     * Data API model.
     */
    private val apiModel: INEventApiModel by inject { parametersOf(logTag) }

    override fun getFirstVideo(participant: NEParticipantBean, defaultVideo: VideoBean): VideoBean {
        // The default video is kept only when its participant has a non-null id equal to
        // participant.id. A missing participant or id makes the chain yield null, which is not
        // true, so the placeholder is built instead. For example, ids 7 and 7 return defaultVideo,
        // while 7 and 9 return the placeholder.
        return if (defaultVideo.participant?.id?.let { it == participant.id } == true) {
            defaultVideo
        } else {
            // The placeholder is an empty NEVideo converted to a VideoBean. It holds
            // participant.copy(), with ranking then assigned explicitly from the original.
            NEVideosRespVo.NEVideo().toVideo().apply {
                this.participant = participant.copy()
                this.participant?.ranking = participant.ranking
            }
        }
    }

    /**
     * For three participants, the first gets ranking 1, the second 2 and the third 3. The beans
     * are changed in place, and the same list is emitted.
     */
    override val participantList: Single<List<NEParticipantBean>>
        get() = apiModel
        .getParticipantListRx(eventId = eventId)
        .doOnSuccess { participantList: List<NEParticipantBean> ->
            // rank the participants by their position in the list
            participantList.forEachIndexed { index, participant ->
                participant.ranking = index + 1
            }
        }

    /**
     * Errors pass to the subscriber unhandled, unlike in getVideoList.
     */
    override fun getVideoInfo(videoId: Long): Single<VideoBean> = apiModel
        .getVideoInfoRx(eventId = eventId, videoId = videoId)

    /**
     * Results are filtered by the event video type given at construction. Any error becomes an
     * empty list, so a subscriber cannot tell a failed request from a participant with no videos.
     */
    override fun getVideoList(participantId: Long): Single<List<VideoBean>> = apiModel
        .getVideoListRx(
            eventId = eventId,
            participantId = participantId,
            eventVideoType = eventVideoType
        )
        .map { it.videoList }
        .onErrorReturn { emptyList() }

    /**
     * The new participant is built from an otherwise empty response object holding only the
     * video's participant id, which may be null. Its video list has one element: the given video.
     */
    override fun toParticipant(video: VideoBean): NEParticipantBean = NEParticipantListRespVo.NEParticipants().apply {
        this.id = video.participant?.id
    }.toParticipantFromRespVo().apply {
        videoList = listOf(video)
    }

    /**
     * The output keeps the input's order and size. Each entry is rebuilt from an empty response
     * object holding only the id, then votes, video list and ranking are copied over, so every
     * other field takes whatever toParticipantFromRespVo gives an empty response.
     */
    override fun toTrimmedParticipantList(participantList: List<NEParticipantBean>): List<NEParticipantBean> = participantList.map { participant ->
        NEParticipantListRespVo.NEParticipants().apply {
            this.id = participant.id
        }.toParticipantFromRespVo().apply {
            votes = participant.votes
            videoList = participant.videoList
            ranking = participant.ranking
        }
    }
}

/**
 * Gets video list, from raw data (i.e. NEVideosRespVo).
 */
private fun parseVideoList(result: ApiResult): List<VideoBean> = when (result) {
    is ApiResult.Success -> (result.response as? NEVideosRespVo)?.toVideoList()?.videoList
    is ApiResult.Failure -> null
} ?: emptyList()
