/*
 * Contract for event data keyed by eventId. It covers event info, channels, live info,
 * participants with their photos and videos, single-video details, and vote posting and lookup.
 * Every call returns an RxJava Single except getLiveInfo, which reports through a Callback with a
 * CompositeCall and takes no eventId.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.MemberXFixedBean
import net.lantetix.phone.app.model.data.bean.NEChannelBean
import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.model.data.bean.NELiveInfoBean
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.NEPhotoListBean
import net.lantetix.phone.app.model.data.bean.NEVideoListBean
import net.lantetix.phone.app.model.data.bean.NEVoteRecordBean
import net.lantetix.phone.app.model.data.bean.NEVoteResultBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.responsevo.NELiveInfoRespVo
import net.lantetix.phone.module.retrofit.CompositeCall
import retrofit2.Callback

interface INEventApiModel {
    fun getEventInfoRx(eventId: Long): Single<NEInfoBean>
    fun getChannelListRx(eventId: Long): Single<List<NEChannelBean>>
    /**
     * eventId defaults to 0L, so callers may omit it.
     */
    fun getLiveInfoRx(eventId: Long = 0L): Single<List<NELiveInfoBean>>
    fun getLiveInfo(compositeCall: CompositeCall, callback: Callback<List<NELiveInfoRespVo>>)
    fun getParticipantListRx(eventId: Long): Single<List<NEParticipantBean>>
    fun getParticipantInfoRx(eventId: Long, participantId: Long): Single<NEParticipantBean>
    fun getPhotoListRx(eventId: Long, participantId: Long): Single<NEPhotoListBean>
    /**
     * All-participant form of getPhotoListRx. getAllVideoListRx likewise drops both participantId
     * and eventVideoType.
     */
    fun getAllPhotoListRx(eventId: Long): Single<NEPhotoListBean>
    fun getVideoListRx(eventId: Long, participantId: Long, eventVideoType: Int): Single<NEVideoListBean>
    fun getAllVideoListRx(eventId: Long): Single<NEVideoListBean>
    fun getVideoInfoRx(eventId: Long, videoId: Long): Single<VideoBean>

    /**
     * A vote sends the member bean, a date string, the target participant and a vote count.
     * getVoteListFromServer reads records back using the same eventId, voteId, member and date
     * keys, without a participant.
     */
    fun postVoteToServer(
        eventId: Long,
        voteId: Long,
        member: MemberXFixedBean,
        date: String,
        participantId: Long,
        numberOfVotes: Int
    ): Single<NEVoteResultBean>

    fun getVoteListFromServer(
        eventId: Long,
        voteId: Long,
        member: MemberXFixedBean,
        date: String
    ): Single<NEVoteRecordBean>
}
