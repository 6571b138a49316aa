/*
 * Sends bookmark requests for news, videos and subcategories to the member API: adding a single
 * item, fetching the bookmark lists, updating a subcategory bookmark's newest-video time, deleting
 * by favorite id, and batch-uploading locally stored bookmark entities. Each public method builds
 * a request object from the current member's account, partnerHash() and a fixed action string,
 * then posts it through the injected Retrofit API to the member path read from app data. Every
 * call carries a request tag from buildRequestTag. The response passes through setLogTag,
 * setRequestTag and toRxAble, then an error-checking map that ends in a Single. Add calls share
 * toAddBookmarkSingle, while update, delete and upload calls share toMappedSingle.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import net.lantetix.module.common.extensions.millisToSec
import net.lantetix.phone.app.model.data.bean.MemberXAddBookmarkBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsListBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryListBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoListBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.toAddBookmarkData
import net.lantetix.phone.app.model.data.requestvo.MemberXAddBookmarkReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXBatchAddBookmarksReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXDeleteBookmarksReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXGetBookmarksReqVo
import net.lantetix.phone.app.model.data.requestvo.MemberXUpdateBookmarkReqVo
import net.lantetix.phone.app.model.data.responsevo.MemberXAddBookmarkRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.data.responsevo.toBookmarkListBean
import net.lantetix.phone.app.model.data.responsevo.toMemberXAddBookmark
import net.lantetix.phone.app.model.data.responsevo.toResponse
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.database.entity.NewsBookmarkEntity
import net.lantetix.phone.database.entity.SubcategoryBookmarkEntity
import net.lantetix.phone.database.entity.VideoBookmarkEntity
import net.lantetix.phone.database.entity.toBatchBookmarkData
import net.lantetix.phone.kotlin.extension.mapX
import net.lantetix.phone.module.retrofit.RetrofitCallRx
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import net.lantetix.phone.utils.EtAppController
import org.koin.core.component.inject

class BookmarkApiModel(logTag: String): MemberXBaseApiModel(logTag),
    IBookmarkApiModel {
    /**
     * Both dependencies are resolved lazily through Koin, so their definitions must be registered
     * before the first request method runs.
     */
    private val retrofitApi: IEtRetrofitApi by inject()
    private val appData: IEtAppData by inject()

    /**
     * The getter reads appData.apiList on every access, so a changed API list applies to the next
     * request instead of being fixed when this model is built.
     */
    private val memberApiPath: String
        get() = appData.apiList.apiMemberX

    /**
     * Tags the request with the news campaign and converts bean.type to Long to become the
     * request's subId. The bean's own add-bookmark data goes out as param, and bookmarkTime is
     * given in milliseconds.
     */
    override fun addNews(
        bean: NewsItemBean,
        bookmarkTime: Long
    ): Single<MemberXAddBookmarkBean> {
        val campaign = EtAppController.bookmarkNewsCampaign
        val requestVo =
            createAddBookmarkRequest(
                campaign = campaign,
                newsId = bean.id,
                newsType = bean.type.toLong(),
                bookmarkTimeMs = bookmarkTime,
                param = bean.toAddBookmarkData()
            )
        val requestTag = buildRequestTag(campaign, ACTION_ADD)

        return retrofitApi.postMemberAddNewsBookmark(requestTag, memberApiPath, requestVo)
            .toAddBookmarkSingle(requestTag)
    }

    /**
     * Unlike news, the subId is always 0L rather than the bean's type, and unlike subcategories it
     * is not left null.
     */
    override fun addVideo(bean: VideoBean, bookmarkTime: Long): Single<MemberXAddBookmarkBean> {
        val campaign = EtAppController.bookmarkVideoCampaign
        val requestVo =
            createAddBookmarkRequest(
                campaign = campaign,
                newsId = bean.id,
                newsType = 0L,
                bookmarkTimeMs = bookmarkTime,
                param = bean.toAddBookmarkData()
            )
        val requestTag = buildRequestTag(campaign, ACTION_ADD)

        return retrofitApi.postMemberAddVideoBookmark(requestTag, memberApiPath, requestVo)
            .toAddBookmarkSingle(requestTag)
    }

    /**
     * The type argument is Any? because no param object is sent, so param and subId stay null.
     * This is the only add call that fills the first-video creation time.
     */
    override fun addSubcategory(
        subcategoryId: Long,
        firstVideoCreateTime: Long,
        bookmarkTime: Long
    ): Single<MemberXAddBookmarkBean> {
        val campaign = EtAppController.bookmarkSubcategoryCampaign
        val requestVo =
            createAddBookmarkRequest<Any?>(
                campaign = campaign,
                newsId = subcategoryId,
                newestItemTimeMs = firstVideoCreateTime,
                bookmarkTimeMs = bookmarkTime
            )
        val requestTag = buildRequestTag(campaign, ACTION_ADD)

        return retrofitApi.postMemberAddSubcategoryBookmark(requestTag, memberApiPath, requestVo)
            .toAddBookmarkSingle(requestTag)
    }

    /**
     * withParam is passed straight into the request. After the error and info check, the info is
     * converted into the news list bean.
     */
    override fun getNewsList(withParam: Boolean): Single<MemberXBookmarkNewsListBean> {
        val member = memberX.member
        val campaign = EtAppController.bookmarkNewsCampaign
        val requestVo = MemberXGetBookmarksReqVo(
            "get_favorites",
            "app",
            partnerHash(),
            member.account,
            campaign,
            withParam
        )
        val requestTag = buildRequestTag(campaign, ACTION_GET_LIST)

        return retrofitApi.postMemberNewsBookmarks(requestTag, memberApiPath, requestVo)
            .setLogTag(etLog.tag)
            .setRequestTag(requestTag)
            .toRxAble()
            .mapNonErrorWithInfo()
            .map { it.toBookmarkListBean() }
    }

    /**
     * Same request shape as getNewsList; only the campaign, the endpoint and the resulting list
     * bean differ.
     */
    override fun getVideoList(withParam: Boolean): Single<MemberXBookmarkVideoListBean> {
        val member = memberX.member
        val campaign = EtAppController.bookmarkVideoCampaign
        val requestVo = MemberXGetBookmarksReqVo(
            "get_favorites",
            "app",
            partnerHash(),
            member.account,
            campaign,
            withParam
        )
        val requestTag = buildRequestTag(campaign, ACTION_GET_LIST)

        return retrofitApi.postMemberVideoBookmarks(requestTag, memberApiPath, requestVo)
            .setLogTag(etLog.tag)
            .setRequestTag(requestTag)
            .toRxAble()
            .mapNonErrorWithInfo()
            .map { it.toBookmarkListBean() }
    }

    /**
     * Same request shape as getNewsList, using the subcategory campaign and endpoint.
     */
    override fun getSubcategoryList(withParam: Boolean): Single<MemberXBookmarkSubcategoryListBean> {
        val member = memberX.member
        val campaign = EtAppController.bookmarkSubcategoryCampaign
        val requestVo = MemberXGetBookmarksReqVo(
            "get_favorites",
            "app",
            partnerHash(),
            member.account,
            campaign,
            withParam
        )
        val requestTag = buildRequestTag(campaign, ACTION_GET_LIST)

        return retrofitApi.postMemberSubcategoryBookmarks(requestTag, memberApiPath, requestVo)
            .setLogTag(etLog.tag)
            .setRequestTag(requestTag)
            .toRxAble()
            .mapNonErrorWithInfo()
            .map { it.toBookmarkListBean() }
    }

    /**
     * The bookmark is identified only by favoriteId, and the tag always uses the subcategory
     * campaign. Only the first-video creation time is updated.
     */
    override fun updateBookmark(
        favoriteId: Long,
        firstVideoCreateTime: Long
    ): Single<MemberXBaseRespVo> {
        val member = memberX.member
        val requestVo = MemberXUpdateBookmarkReqVo(
            "post_favorite",
            "app",
            partnerHash(),
            member.account,
            favoriteId
        )
        val requestTag = buildRequestTag(EtAppController.bookmarkSubcategoryCampaign, ACTION_UPDATE)
        // Set after construction because the constructor does not take this value; it is converted
        // from milliseconds with millisToSec.
        requestVo.firstVideoCreateTimeSec = firstVideoCreateTime.millisToSec()

        return retrofitApi.postMemberBookmarkUpdate(
            requestTag,
            memberApiPath,
            requestVo
        ).toMappedSingle(requestTag)
    }

    /**
     * The caller's campaign affects only the request tag, because the delete request body has no
     * campaign field. An unrecognised campaign gives an empty func part in the tag, and an empty
     * id list is still posted.
     */
    override fun deleteList(campaign: String, favoriteIdList: List<Long>): Single<MemberXBaseRespVo> {
        val member = memberX.member
        val requestVo = MemberXDeleteBookmarksReqVo(
            "delete_favorites",
            "app",
            partnerHash(),
            member.account,
            favoriteIdList
        )
        val requestTag = buildRequestTag(campaign, ACTION_DELETE_LIST)

        return retrofitApi.postMemberDeleteBookmarks(requestTag, memberApiPath, requestVo)
            .toMappedSingle(requestTag)
    }

    /**
     * Each stored entity is converted with toBatchBookmarkData. An empty list is still sent as an
     * empty favorites batch rather than being skipped.
     */
    override fun uploadNewsList(list: List<NewsBookmarkEntity>): Single<MemberXBaseRespVo> {
        val member = memberX.member
        val requestVo = MemberXBatchAddBookmarksReqVo(
            "post_favorites",
            "app",
            partnerHash(),
            member.account,
            list.map { it.toBatchBookmarkData() }
        )
        val requestTag = buildRequestTag(EtAppController.bookmarkNewsCampaign, ACTION_UPLOAD_LIST)

        return retrofitApi.postMemberBatchUploadNewsBookmarks(
            requestTag,
            memberApiPath,
            requestVo
        ).toMappedSingle(requestTag)
    }

    /**
     * Same batch flow as uploadNewsList, but for subcategory entities, the subcategory campaign
     * and the subcategory upload endpoint.
     */
    override fun uploadSubcategoryList(list: List<SubcategoryBookmarkEntity>): Single<MemberXBaseRespVo> {
        val member = memberX.member
        val favorites = list.map { it.toBatchBookmarkData() }
        val campaign = EtAppController.bookmarkSubcategoryCampaign
        val requestVo = MemberXBatchAddBookmarksReqVo(
            "post_favorites",
            "app",
            partnerHash(),
            member.account,
            favorites
        )
        val requestTag = buildRequestTag(campaign, ACTION_UPLOAD_LIST)

        return retrofitApi.postMemberBatchUploadSubcategoryBookmarks(
            requestTag,
            memberApiPath,
            requestVo
        ).toMappedSingle(requestTag)
    }

    /**
     * Same batch flow as uploadNewsList, but for video entities and the video upload endpoint.
     */
    override fun uploadVideoList(list: List<VideoBookmarkEntity>): Single<MemberXBaseRespVo> {
        val member = memberX.member
        val favorites = list.map { it.toBatchBookmarkData() }
        val campaign = EtAppController.bookmarkVideoCampaign
        val requestVo = MemberXBatchAddBookmarksReqVo(
            "post_favorites",
            "app",
            partnerHash(),
            member.account,
            favorites
        )
        val requestTag = buildRequestTag(campaign, ACTION_UPLOAD_LIST)

        return retrofitApi.postMemberBatchUploadVideoBookmarks(
            requestTag,
            memberApiPath,
            requestVo
        ).toMappedSingle(requestTag)
    }

    //region helper functions
    private fun buildRequestTag(campaign: String, action: String): String {
        // The campaign strings are read from EtAppController at call time and compared by value.
        // If two campaigns ever held the same string, the earlier branch would win.
        val func = when (campaign) {
            EtAppController.bookmarkNewsCampaign -> FUNC_NEWS
            EtAppController.bookmarkVideoCampaign -> FUNC_VIDEO
            EtAppController.bookmarkSubcategoryCampaign -> FUNC_SUBCATEGORY
            else -> ""
        }

        // For example, the video campaign with ACTION_ADD becomes buildReqTag("bookmark", "add",
        // "video").
        return buildReqTag(TAG_PREFIX_BOOKMARK, action, func)
    }

    /**
     * The generic P lets news and video beans send their own add-bookmark data types as param.
     * Arguments left at their null defaults keep the matching request fields null.
     */
    private fun <P> createAddBookmarkRequest(
        campaign: String,
        newsId: Long,
        newsType: Long? = null,
        bookmarkTimeMs: Long,
        param: P? = null,
        newestItemTimeMs: Long? = null
    ): MemberXAddBookmarkReqVo<P> {
        val member = memberX.member
        val requestVo = MemberXAddBookmarkReqVo<P>(
            "put_favorite",
            "app",
            partnerHash(),
            member.account,
            campaign,
            newsId
        )
        // newsType is null for subcategories, 0L for videos and the bean's type for news.
        requestVo.subId = newsType
        requestVo.bookmarkTimeSec = bookmarkTimeMs.millisToSec()
        // The safe call keeps the field null unless a newest-item time is passed, which only
        // addSubcategory does.
        requestVo.firstVideoCreateTimeSec = newestItemTimeMs?.millisToSec()
        requestVo.param = param

        return requestVo
    }

    // Checks the error code and the info block, then converts the info into the add-bookmark result.
    private fun RetrofitCallRx<*, MemberXBaseInfoRespVo<MemberXAddBookmarkRespVo>?>.toAddBookmarkSingle(
        requestTag: String
    ): Single<MemberXAddBookmarkBean> = this.setLogTag(etLog.tag)
        .setRequestTag(requestTag)
        .toRxAble()
        .mapX { respVo ->
            checkErrorCode(respVo)

            // The error code is checked before the info block, so a server error is reported
            // before any empty-info failure.
            val infoObj = checkEmptyInfo(respVo)
            // The converted response is passed into toMemberXAddBookmark so the result can use
            // both the info object and the response data.
            val response = respVo.toResponse()

            // The mapped add-bookmark bean is passed through checkEmptyResult together with the
            // raw response before it is emitted.
            checkEmptyResult(respVo, infoObj.toMemberXAddBookmark(response))
        }

    /**
     * Emits the base response after mapNonError without unwrapping any info block. Update, delete
     * and all three upload calls rely on this.
     */
    private fun RetrofitCallRx<*, MemberXBaseRespVo?>.toMappedSingle(
        requestTag: String
    ): Single<MemberXBaseRespVo> = this.setLogTag(etLog.tag)
        .setRequestTag(requestTag)
        .toRxAble()
        .mapNonError()
    //endregion

    companion object {
        // Action names form the middle part of every request tag; each public method picks one.
        private const val ACTION_ADD = "add"
        private const val ACTION_GET_LIST = "get_list"
        private const val ACTION_DELETE_LIST = "delete_list"
        private const val ACTION_UPLOAD_LIST = "upload_list"
        private const val ACTION_UPDATE = "update"

        // Function names are chosen by buildRequestTag from the campaign; any other campaign falls
        // back to an empty string.
        private const val FUNC_NEWS = "news"
        private const val FUNC_VIDEO = "video"
        private const val FUNC_SUBCATEGORY = "subcategory"

        // Shared first part of every request tag built in this class.
        private const val TAG_PREFIX_BOOKMARK = "bookmark"

    }

}
