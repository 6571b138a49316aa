/*
 * Declares data for an event player: the participant list as a Single, video fetches by id, and
 * synchronous mappings between videos and participants.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.VideoBean

interface IEventPlayerRepository {
    val participantList: Single<List<NEParticipantBean>>

    /**
     * Synchronous, and the caller supplies a default video, so the signature promises a non-null
     * VideoBean.
     */
    fun getFirstVideo(
        participant: NEParticipantBean,
        defaultVideo: VideoBean
    ): VideoBean

    fun toParticipant(video: VideoBean): NEParticipantBean
    fun getVideoInfo(videoId: Long): Single<VideoBean>
    fun getVideoList(participantId: Long): Single<List<VideoBean>>
    /**
     * Maps one participant list to another of the same type synchronously, with no Single.
     */
    fun toTrimmedParticipantList(participantList: List<NEParticipantBean>): List<NEParticipantBean>
}
