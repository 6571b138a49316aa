/*
 * Sends fire-and-forget page-view and tracking hits. Each public method takes a base URL from the
 * injected app data's API list, or one from the caller, and appends its query parameters through
 * EtApiUtils.appendQueryParams where needed. It then passes the result to sendVoidRequest with a
 * fixed request tag. That tag is passed both as the API argument and as the call's request tag,
 * and the logger tag comes from the base class. No method returns a result or reports failure,
 * since every call is enqueued with an empty callback.
 */
package net.lantetix.phone.app.model.repository.api

import net.lantetix.phone.BuildConfig
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.module.retrofit.EmptyRetrofitCallback
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import net.lantetix.phone.utils.EtApiUtils
import org.koin.core.component.inject
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

class HitPvApiModel(logTag: String) : BaseApiModel(logTag), IHitPvApiModel {

    /**
     * Request tags, one per kind of hit. hitByReqTag matches only the two member-page tags against
     * these, and some hits use a tag that does not follow their method name, such as
     * hitVideoContent using REQ_TAG_BOBUTING_CONTENT.
     */
    companion object {
        const val REQ_TAG_VIDEO_PROGRESS = "hit_video_progress"
        const val REQ_TAG_VIDEO_PLAY = "hit_video_play"
        const val REQ_TAG_VIDEO_AD_TRACK = "hit_video_ad_track"
        const val REQ_TAG_BOBUTING_LIST = "hit_bobuting_list"
        const val REQ_TAG_LIVE_VIDEO = "hit_live_video"
        const val REQ_TAG_ET_COMMENT = "hit_et_comment"
        const val REQ_TAG_FB_COMMENT = "hit_fb_comment"
        const val REQ_TAG_MEMBER_PAGE = "hit_member_page"
        const val REQ_TAG_PET_MEMBER_PAGE = "hit_pet_member_page"
        const val REQ_TAG_LEADERBOARD = "hit_leaderboard"
        const val REQ_TAG_BOBUTING_CONTENT = "hit_bobuting_content"
        const val REQ_TAG_NEWS_LIST = "hit_news_list"
        const val REQ_TAG_NEWS_CONTENT = "hit_news_content"
        const val REQ_TAG_LEMON_CONTENT = "hit_lemon_content"
        const val REQ_TAG_LIST_AD = "hit_list_ad"
    }

    private val retrofitApi: IEtRetrofitApi by inject()

    private val appData: IEtAppData by inject()

    /**
     * Enqueues the GET asynchronously and drops the response through EmptyRetrofitCallback, so
     * callers neither wait nor learn whether the hit succeeded.
     */
    private fun sendVoidRequest(url: String, reqTag: String) {
        retrofitApi.getVoidRequest(reqTag, url)
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .enqueue(EmptyRetrofitCallback<Void>())
    }

    override fun hitBoBuTingList() {
        val url = appData.apiList.apiHitBobutingList
        sendVoidRequest(url, REQ_TAG_BOBUTING_LIST)
    }

    /**
     * Only the member page and pet member page tags trigger a hit; any other tag, including the
     * other constants here, is ignored without error.
     */
    override fun hitByReqTag(reqTag: String) {
        when (reqTag) {
            REQ_TAG_MEMBER_PAGE -> hitMemberPage()
            REQ_TAG_PET_MEMBER_PAGE -> hitPetMemberPage()
        }
    }

    override fun hitEtCommentBoard(newsId: Long) {
        // For newsId 42 the query map is news_id=42, which is appended to the ET comment hit URL.
        val queries = hashMapOf("news_id" to newsId.toString())
        val url = EtApiUtils.appendQueryParams(appData.apiList.apiHitEtComment, queries)

        // appendQueryParams returns a nullable URL. The !! throws NullPointerException instead of
        // sending anything when it is null, and the same holds for every hit below that appends
        // parameters.
        sendVoidRequest(url!!, REQ_TAG_ET_COMMENT)
    }

    override fun hitFbCommentBoard(newsId: Long) {
        val queries = hashMapOf("news_id" to newsId.toString())
        val url = EtApiUtils.appendQueryParams(appData.apiList.apiHitFbComment, queries)

        sendVoidRequest(url!!, REQ_TAG_FB_COMMENT)
    }

    override fun hitLeaderboard() {
        val url = appData.apiList.apiHitLeaderboard
        sendVoidRequest(url, REQ_TAG_LEADERBOARD)
    }

    override fun hitLemonContent(newsId: Long, newsKind: Int) {
        val queries = hashMapOf(
            "news_id" to newsId.toString(),
            "newskind" to newsKind.toString(),
            "os" to "android",
            "ver" to BuildConfig.APP_VERSION_CODE.toString(),
            "dev" to "online"
        )
        val url = EtApiUtils.appendQueryParams(appData.apiList.apiHitLemonContent, queries)

        sendVoidRequest(url!!, REQ_TAG_LEMON_CONTENT)
    }

    override fun hitListAd(url: String) {
        sendVoidRequest(url, REQ_TAG_LIST_AD)
    }

    override fun hitLiveVideo() {
        // Using the current time in milliseconds as rr makes each call's URL differ from the
        // previous one.
        val queries = hashMapOf("rr" to System.currentTimeMillis().toString())
        val url = EtApiUtils.appendQueryParams(appData.apiList.apiHitLiveVideo, queries)

        sendVoidRequest(url!!, REQ_TAG_LIVE_VIDEO)
    }

    override fun hitMemberPage() {
        sendVoidRequest(appData.apiList.apiHitMemberPage, REQ_TAG_MEMBER_PAGE)
    }

    override fun hitNewsContent(newsId: Long, newsKind: Int) {
        val queries = hashMapOf(
            "news_id" to newsId.toString(),
            "newskind" to newsKind.toString(),
            "os" to "android",
            "ver" to BuildConfig.APP_VERSION_CODE.toString(),
            "dev" to "online"
        )
        val url = EtApiUtils.appendQueryParams(appData.apiList.apiHitNewsContent, queries)

        sendVoidRequest(url!!, REQ_TAG_NEWS_CONTENT)
    }

    override fun hitNewsList() {
        val url = appData.apiList.apiHitNewsList
        sendVoidRequest(url, REQ_TAG_NEWS_LIST)
    }

    override fun hitPetMemberPage() {
        val url = appData.apiList.apiHitPetMember
        sendVoidRequest(url, REQ_TAG_PET_MEMBER_PAGE)
    }

    override fun hitVideoAdTrack(bid: String?, bannerId: String?, label: String) {
        // Both ids must be non-null and non-blank or nothing is sent; label is not checked.
        if (bid == null || bid.isBlank() || bannerId == null || bannerId.isBlank()) {
            return
        }

        val queries = hashMapOf(
            "bid" to bid,
            "bannerid" to bannerId,
            "lable" to label
        )
        val query = EtApiUtils.appendQueryParams(appData.apiList.apiHitAdVideoTrack, queries)

        try {
            // Like the other hits, this URL is sent as built after the parameters are
            // appended, so reserved characters in the ids or label reach the request encoded.
            val url = query!!
            sendVoidRequest(url, REQ_TAG_VIDEO_AD_TRACK)

        } catch (e: UnsupportedEncodingException) {
            //Ignore
        }
    }

    override fun hitVideoContent(videoId: Long) {
        val queries = hashMapOf("news_id" to videoId.toString())
        val url = EtApiUtils.appendQueryParams(appData.apiList.apiHitVideoContent, queries)

        // Reuses the BoBuTing content tag rather than a video-specific one.
        sendVoidRequest(url!!, REQ_TAG_BOBUTING_CONTENT)
    }

    override fun hitVideoPlay(vid: Long, type: Int) {
        val queries = hashMapOf(
            "vid" to vid.toString(),
            "type" to type.toString(),
            "src" to "3"
        )
        val url = EtApiUtils.appendQueryParams(appData.apiList.apiHitVideoPlay, queries)

        sendVoidRequest(url!!, REQ_TAG_VIDEO_PLAY)
    }

    override fun hitVideoTrack(videoId: Long, label: String) {
        val queries = hashMapOf(
            "vdoid" to videoId.toString(),
            "lable" to label
        )
        val url = EtApiUtils.appendQueryParams(appData.apiList.apiHitVideoTrack, queries)

        // Tagged as video progress, not with the video ad track tag used by hitVideoAdTrack.
        sendVoidRequest(url!!, REQ_TAG_VIDEO_PROGRESS)
    }
}
