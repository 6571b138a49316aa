/*
 * Fetches event data (photos, videos, channels, event info, live info, participants and single
 * videos) and reads or submits votes over the injected Retrofit API, using endpoint URLs taken
 * from the app data at each call. Nearly every method follows the same path: build a query or
 * request object against the base URL, make a request tag, attach the log and request tags, and
 * convert the call to a Single. The Single subscribes on the io scheduler, and its mapper turns
 * the raw response into a bean on the main thread. Vote calls also send a header built from the
 * member, event, vote and date. Posting a vote turns the server's return code into a result or a
 * typed exception. getLiveInfo alone uses a callback instead of a Single.
 */
package net.lantetix.phone.app.model.repository.api

import app.api.lambda.ParticipantListMapper
import app.api.lambda.ResponseMapper
import app.api.lambda.VoteRecordMapper
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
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
import net.lantetix.phone.app.model.data.headervo.NEVoteInfoHeaderVo
import net.lantetix.phone.app.model.data.headervo.NEVoteRecordHeaderVo
import net.lantetix.phone.app.model.data.queryvo.NEChannelsQueryVo
import net.lantetix.phone.app.model.data.queryvo.NEInfoQueryVo
import net.lantetix.phone.app.model.data.queryvo.NEParticipantListQueryVo
import net.lantetix.phone.app.model.data.queryvo.NEParticipantQueryVo
import net.lantetix.phone.app.model.data.queryvo.NEPhotosQueryVo
import net.lantetix.phone.app.model.data.queryvo.NEVideoInfoQueryVo
import net.lantetix.phone.app.model.data.queryvo.NEVideosQueryVo
import net.lantetix.phone.app.model.data.requestvo.NEVoteRecordReqVo
import net.lantetix.phone.app.model.data.requestvo.NEVoteResultReqVo
import net.lantetix.phone.app.model.data.responsevo.NELiveInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.NEVideoInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.toVideo
import net.lantetix.phone.app.model.data.responsevo.toVoteResult
import net.lantetix.phone.app.model.repository.repositories.impl.NEVoteIpLimitException
import net.lantetix.phone.app.model.repository.repositories.impl.NEVoteMaxException
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.module.retrofit.CompositeCall
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import net.lantetix.phone.utils.MemberUtils
import org.koin.core.component.inject
import retrofit2.Callback

/**
 * Implements INEventApiModel on top of BaseApiModel, which supplies etLog and buildReqTag; all
 * methods share the two injected dependencies and keep no other state.
 */
@Suppress("UNCHECKED_CAST")
class NEventApiModel(logTag: String) : BaseApiModel(logTag), INEventApiModel {

    /**
     * Resolved lazily through Koin on first use, so the module that provides it must be loaded
     * before any request method runs.
     */
    private val api: IEtRetrofitApi by inject()

    /**
     * Each method reads its endpoint from apiList at call time, so a changed API list takes effect
     * on the next request.
     */
    private val appData: IEtAppData by inject()

    // A missing response or an id of 0 means the video does not exist
    private fun isVideoInfoInvalid(respVo: NEVideoInfoRespVo?): Boolean {
        return respVo == null || respVo.id == 0L
    }

    /**
     * 取得事件相片
     */
    private fun fetchPhotos(
        vo: NEPhotosQueryVo,
        requestTag: String
    ): Single<NEPhotoListBean> {

        // Shared by getAllPhotoListRx and getPhotoListRx; the two differ only in whether the query
        // carries a participant id and in the tag they pass.
        val json = vo.build(appData.apiList.apiNeventPhotos)

        // subscribeOn(io) keeps the network work off the main thread, and observeOn(main) comes
        // before map, so the ResponseMapper conversion and everything downstream run on the main
        // thread.
        return api.getNEventPhotosRx(requestTag, json)
            .setLogTag(etLog.tag)
            .setRequestTag(requestTag)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { ResponseMapper.nePhotoListMapper(it) }
    }

    /**
     * 取得事件影片
     */
    private fun fetchVideos(
        vo: NEVideosQueryVo,
        requestTag: String
    ): Single<NEVideoListBean> {

        // Shared by getAllVideoListRx and getVideoListRx, mirroring fetchPhotos but with the video
        // endpoint and mapper.
        val json = vo.build(appData.apiList.apiNeventVideos)

        return api.getNEventVideosRx(requestTag, json)
            .setLogTag(etLog.tag)
            .setRequestTag(requestTag)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { ResponseMapper.neVideoListMapper(it) }
    }

    override fun getAllPhotoListRx(eventId: Long): Single<NEPhotoListBean> {
        return fetchPhotos(
            NEPhotosQueryVo(eventId),
            buildReqTag("event_all_photos", eventId)
        )
    }

    override fun getAllVideoListRx(eventId: Long): Single<NEVideoListBean> {
        // Passes a video type of 0 and sets no partId, whereas getVideoListRx sets both from its
        // arguments.
        return fetchVideos(
            NEVideosQueryVo(eventId, 0),
            buildReqTag("event_all_videos", eventId)
        )
    }

    override fun getChannelListRx(eventId: Long): Single<List<NEChannelBean>> {
        val baseUrl = appData.apiList.apiNeventChannels

        val json = NEChannelsQueryVo(eventId).build(baseUrl)

        // The tag combines the "event_channels" label with the event id, and the same value goes
        // both to the API call and to setRequestTag.
        val requestTag = buildReqTag("event_channels", eventId)
        return api.getNEventChannelsRx(requestTag, json)
            .setLogTag(etLog.tag)
            .setRequestTag(requestTag)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { ResponseMapper.neChannelMapper(it) }
    }

    override fun getEventInfoRx(eventId: Long): Single<NEInfoBean> {
        val baseUrl = appData.apiList.apiNeventInfo

        val json = NEInfoQueryVo(eventId).build(baseUrl)

        val requestTag = buildReqTag("event_info", eventId)
        return api.getNEventInfoRx(requestTag, json)
            .setLogTag(etLog.tag)
            .setRequestTag(requestTag)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { ResponseMapper.neEventMapper(it) }
    }

    /**
     * Callback variant: the raw response list reaches the caller unmapped, and the call is
     * attached to the caller's CompositeCall before enqueue, so its lifetime follows that
     * container.
     */
    override fun getLiveInfo(
        compositeCall: CompositeCall,
        callback: Callback<List<NELiveInfoRespVo>>
    ) {
        val baseUrl = appData.apiList.apiNeventLiveInfo

        // No id is given to the tag because this endpoint takes no event id.
        val requestTag = buildReqTag("event_live_info")
        api.getNEventLiveInfo(requestTag, baseUrl)
            .setLogTag(etLog.tag)
            .setRequestTag(requestTag)
            .attachTo(compositeCall)
            .enqueue(callback)
    }

    override fun getLiveInfoRx(eventId: Long): Single<List<NELiveInfoBean>> {
        val baseUrl = appData.apiList.apiNeventLiveInfo

        // eventId is used only in the request tag; the live info URL is the bare base URL, with no
        // query built from the id.
        val requestTag = buildReqTag("event_live_info", eventId)
        return api.getNEventLiveInfoRx(requestTag, baseUrl)
            .setLogTag(etLog.tag)
            .setRequestTag(requestTag)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { ResponseMapper.liveInfoListMapper(it) }
    }

    override fun getParticipantInfoRx(
        eventId: Long,
        participantId: Long
    ): Single<NEParticipantBean> {
        val baseUrl = appData.apiList.apiNeventParticipant

        val json = NEParticipantQueryVo(eventId, participantId).build(baseUrl)

        // The tag carries the participant id, not the event id, though the query includes both.
        val requestTag = buildReqTag("event_participant_info", participantId)
        return api.getNEventParticipantRx(requestTag, json)
            .setLogTag(etLog.tag)
            .setRequestTag(requestTag)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { ResponseMapper.neParticipantMapper(it) }
    }

    override fun getParticipantListRx(eventId: Long): Single<List<NEParticipantBean>> {
        val baseUrl = appData.apiList.apiNeventParticipantList

        val json = NEParticipantListQueryVo(eventId).build(baseUrl)

        val requestTag = buildReqTag("event_participants", eventId)
        return api.getNEventParticipantListRx(requestTag, json)
            .setLogTag(etLog.tag)
            .setRequestTag(requestTag)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { ParticipantListMapper(it!!) }
    }

    override fun getPhotoListRx(
        eventId: Long,
        participantId: Long
    ): Single<NEPhotoListBean> {
        return fetchPhotos(
            NEPhotosQueryVo(eventId).apply {
                // Setting partId after construction limits the photo query to one participant.
                this.partId = participantId
            },
            buildReqTag("event_photos", participantId)
        )
    }

    /**
     * An id of 0 or a missing response arrives as an error.
     */
    override fun getVideoInfoRx(eventId: Long, videoId: Long): Single<VideoBean> {
        val baseUrl = appData.apiList.apiNeventVideoInfo

        val json = NEVideoInfoQueryVo(eventId, videoId).build(baseUrl)

        val requestTag = buildReqTag("event_video_info", videoId)
        // The same event and video id go into the built query, while only the video id goes into
        // the tag.
        return api.getNEventVideoInfoRx(requestTag, json)
            .setLogTag(etLog.tag)
            .setRequestTag(requestTag)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { respVo ->
                if (isVideoInfoInvalid(respVo)) {
                    throw IllegalStateException("Invalid video info")
                }
                // respVo cannot be null here because isVideoInfoInvalid already rejected null and
                // thrown.
                respVo!!.toVideo()
            }
    }

    override fun getVideoListRx(
        eventId: Long,
        participantId: Long,
        eventVideoType: Int
    ): Single<NEVideoListBean> {
        return fetchVideos(
            NEVideosQueryVo(eventId, eventVideoType).apply {
                this.partId = participantId
            },
            buildReqTag("event_videos", participantId, eventVideoType)
        )
    }

    override fun getVoteListFromServer(eventId: Long, voteId: Long, member: MemberXFixedBean, date: String): Single<NEVoteRecordBean> {

        // The member id, event, vote and date are sent twice: once in the header built here and
        // once in the request body below.
        val memberId = member.userId
        val header = NEVoteRecordHeaderVo()
        header.memberId = memberId
        header.eId = eventId
        header.voteId = voteId
        header.yyyyMMdd = date

        val baseUrl = appData.apiList.apiNeventGetVotes
        // The body adds the literal source "app", the partner hash and the member account to the
        // header's values.
        val queryVo = NEVoteRecordReqVo(
            eventId, voteId,
            "app",
            MemberUtils.partnerHash(),
            member.account,
            memberId,
            date
        )
        val requestTag = buildReqTag("event_get_votes", eventId)
        // The header object is converted with toHeader() for the call; in the map step, a null
        // response or a null VoteRecordMapper result fails the Single through !!.
        return api.postNEventVoteRecordRx(requestTag, header.toHeader(), baseUrl, queryVo)
            .setLogTag(etLog.tag)
            .setRequestTag(requestTag)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { VoteRecordMapper(it!!)!! }
    }

    override fun postVoteToServer(
        eventId: Long, voteId: Long, member: MemberXFixedBean, date: String, participantId: Long, numberOfVotes: Int
    ): Single<NEVoteResultBean> {

        // Builds the header and body the same way as getVoteListFromServer, plus the participant
        // id and the vote count in the body.
        val baseUrl = appData.apiList.apiNeventVote
        val memberId = member.userId
        val header = NEVoteInfoHeaderVo()
        header.memberId = memberId
        header.eId = eventId
        header.voteId = voteId
        header.yyyyMMdd = date
        header.partId = participantId

        val vo =
            NEVoteResultReqVo(eventId, voteId, participantId, "app", MemberUtils.partnerHash(), member.account, memberId, date, numberOfVotes)

        val requestTag = buildReqTag("event_post_vote", eventId)
        // Unlike every other request here, this chain calls setRetryLimit(0) before toRxAble.
        return api.postNEventVoteRx(requestTag, header.toHeader(), baseUrl, vo)
            .setLogTag(etLog.tag)
            .setRequestTag(requestTag)
            .setRetryLimit(0)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { respVo ->
                etLog.d("[postVoteToServer] code: ${respVo?.returnCode}, msg: ${respVo?.rtnMsg}, numberOfVotes: $numberOfVotes")
                // Only code 0 is an accepted vote; the daily maximum (2) and the per-IP limit (3)
                // have their own errors, any other code fails the vote with the server's message.
                when (respVo!!.returnCode) {
                    0 -> respVo.toVoteResult()
                    2 -> throw NEVoteMaxException(respVo.rtnMsg)
                    3 -> throw NEVoteIpLimitException(respVo.rtnMsg)
                    else -> throw IllegalStateException(respVo.rtnMsg)
                }
            }
    }
}
