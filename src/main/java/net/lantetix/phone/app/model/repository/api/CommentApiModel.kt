/*
 * Sends comment-service requests as Kotlin Flows. Each public method reads an endpoint from the
 * app's API list, builds a request object for one action, posts it through the injected Retrofit
 * interface and maps the response body to a bean. The three reads check the error code, then that
 * the info is present, convert the headers, and finally check the result for emptiness. The four
 * writes (report, add, delete, react) first collect the advertisement id flow and chain one
 * network call per emitted id. Reads that depend on the member and all four writes pass through
 * convertAuthFailIfNeeded, which turns auth failures into plain exceptions only for a guest.
 */
package net.lantetix.phone.app.model.repository.api

import app.api.lambda.CommentReqTagLambda
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.CommentCountBean
import net.lantetix.phone.app.model.data.bean.CommentListBean
import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.ReportItemBean
import net.lantetix.phone.app.model.data.requestvo.AddCommentReqVo
import net.lantetix.phone.app.model.data.requestvo.CommentCountReqVo
import net.lantetix.phone.app.model.data.requestvo.DeleteCommentReqVo
import net.lantetix.phone.app.model.data.requestvo.GetCommentRepliesReqVo
import net.lantetix.phone.app.model.data.requestvo.GetCommentsReqVo
import net.lantetix.phone.app.model.data.requestvo.ReactCommentReqVo
import net.lantetix.phone.app.model.data.requestvo.ReportCommentReqVo
import net.lantetix.phone.app.model.data.responsevo.mapItem
import net.lantetix.phone.app.model.data.responsevo.toCommentCount
import net.lantetix.phone.app.model.data.responsevo.toCommentList
import net.lantetix.phone.app.model.data.responsevo.toResponse
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.ICommentRetrofitApi
import net.lantetix.phone.utils.EtAppController
import org.koin.core.component.inject

/**
 * logTag goes to the base class and to every setupForResponseBody call, so all requests from one
 * instance log under the same tag.
 */
class CommentApiModel(internal val logTag: String) : MemberBaseFlowApiModel(logTag), ICommentApiModel {

    private val appData: IEtAppData by inject()
    private val commentApi: ICommentRetrofitApi by inject()

    /**
     * The eight tags below use indexes 0 to 7, one per endpoint, so each endpoint gets its own tag
     * from this instance.
     */
    private fun newReqTag(index: Int): String = CommentReqTagLambda(this, index).reqTag()

    /**
     * Tags are lazy: each is built on first use and the same string is reused for every later call
     * of that method.
     */
    private val reqTagCommentCount by lazy {
        newReqTag(1)
    }

    private val reqTagGetComments by lazy {
        newReqTag(3)
    }

    private val reqTagGetReplies by lazy {
        newReqTag(4)
    }

    private val reqTagComment by lazy {
        newReqTag(0)
    }

    private val reqTagDeleteComment by lazy {
        newReqTag(2)
    }

    private val reqTagReactComment by lazy {
        newReqTag(5)
    }

    private val reqTagReportComment by lazy {
        newReqTag(6)
    }

    private val reqTagReportItemList by lazy {
        newReqTag(7)
    }

    override fun getCommentCount(target: CommentTargetBean): Flow<CommentCountBean> {
        val url = appData.apiList.apiComment
        val vo = CommentCountReqVo(
            "get_count",
            target.id,
            target.type,
            target.format
        )

        // The error code is checked before the info, so an error response fails on its code rather
        // than as empty info. The count bean is built from the info plus the response headers and
        // then checked itself. This read has no member info and no auth conversion.
        return commentApi.postCommentCount(reqTagCommentCount, url, vo)
            .setupForResponseBody(logTag, reqTagCommentCount, url)
            .map { respVo ->
                checkErrorCode(respVo)
                val info = checkEmptyInfo(respVo)
                val headers = respVo.toResponse()
                checkEmptyResult(respVo, info.toCommentCount(headers))
            }
    }

    override fun getComments(target: CommentTargetBean, cacheId: String?): Flow<CommentListBean> {
        val url = appData.apiList.apiComment
        // Member fields are added only when logged in, and cacheId is copied as given, including
        // null.
        val vo = GetCommentsReqVo("get_comments", target.id, target.type, target.format).fillMemberInfoIfLogin().also {
            it.cacheId = cacheId
        }

        // !memberX.isLogin is evaluated when getComments is called, not when the flow is
        // collected. A login change in between does not change how an auth failure is reported.
        return commentApi.postGetComments(reqTagGetComments, url, vo)
            .setupForResponseBody(logTag, reqTagGetComments, url)
            .map { respVo ->
                checkErrorCode(respVo)
                val info = checkEmptyInfo(respVo)
                val headers = respVo.toResponse()
                checkEmptyResult(respVo, info.toCommentList(headers))
            }.convertAuthFailIfNeeded(!memberX.isLogin)
    }

    override fun getReplies(target: CommentTargetBean, commentId: String): Flow<CommentListBean> {
        val url = appData.apiList.apiComment
        // Same request shape as getComments plus the parent commentId, but without a cacheId. The
        // mapping pipeline and guest handling are identical.
        val vo = GetCommentRepliesReqVo("get_replies", target.id, target.type, target.format, commentId).fillMemberInfoIfLogin()

        return commentApi.postGetReplies(reqTagGetReplies, url, vo)
            .setupForResponseBody(logTag, reqTagGetReplies, url)
            .map { respVo ->
                checkErrorCode(respVo)
                val info = checkEmptyInfo(respVo)
                val headers = respVo.toResponse()
                checkEmptyResult(respVo, info.toCommentList(headers))
            }.convertAuthFailIfNeeded(!memberX.isLogin)
    }

    override fun reportComment(target: CommentTargetBean, commentId: String, reportId: String): Flow<MemberXResponseBean> {
        // flatMapConcat sends one report request per emitted advertisement id and waits for it to
        // finish before handling the next id. The URL and request are built inside the lambda, so
        // account, deviceId and pushToken are read at emission time, not when reportComment is
        // called.
        return appData.advertisementIdFlow().flatMapConcat { advertisementId ->
            val url = appData.apiList.apiComment
            val vo = ReportCommentReqVo(
                "add_report", PARTNER_ID, partnerHash(), memberX.member.account,
                target.id, target.type, target.format, commentId, reportId,
                EtAppController.regSrc, advertisementId, appData.deviceId, appData.pushToken
            )

            commentApi.postReport(reqTagReportComment, url, vo)
                .setupForResponseBody(logTag, reqTagReportComment, url)
                .map { respVo ->
                    checkErrorCode(respVo)
                    // Only the error code is checked; the result is the converted response, with
                    // no info or empty-result check.
                    respVo.toResponse()
                }.convertAuthFailIfNeeded(false)
        }
    }

    /**
     * Uses a separate endpoint and maps the body straight to items, with no error-code check and
     * no auth conversion.
     */
    override fun getReportItemList(): Flow<List<ReportItemBean>> {
        val url = appData.apiList.apiCommentReportItemList
        return commentApi.getReportItemList(reqTagReportItemList, url)
            .setupForResponseBody(logTag, reqTagReportItemList, url)
            .map { respVo ->
                respVo.mapItem()
            }
    }

    override fun addComment(target: CommentTargetBean, commentId: String, content: String): Flow<MemberXResponseBean> {
        return appData.advertisementIdFlow().flatMapConcat { advertisementId ->
            val url = appData.apiList.apiComment
            // Unlike report, delete and react, which always pass memberX.member.account, this
            // request adds member info only if logged in.
            val vo = AddCommentReqVo(target.id, target.type, target.format, commentId, content, advertisementId).fillMemberInfoIfLogin()

            commentApi.postAddComment(reqTagComment, url, vo)
                .setupForResponseBody(logTag, reqTagComment, url)
                .map { respVo ->
                    checkErrorCode(respVo)
                    respVo.toResponse()
                }.convertAuthFailIfNeeded(false)
        }
    }

    override fun deleteComment(target: CommentTargetBean, commentId: String): Flow<MemberXResponseBean> {
        return appData.advertisementIdFlow().flatMapConcat { advertisementId ->
            val url = appData.apiList.apiComment
            // Carries the same partner, device and push fields as the report request, minus the
            // reportId.
            val vo = DeleteCommentReqVo(
                "delete_comment", PARTNER_ID, partnerHash(), memberX.member.account,
                target.id, target.type, target.format, commentId,
                EtAppController.regSrc, advertisementId, appData.deviceId, appData.pushToken
            )

            // Passing false means an auth failure is rethrown unchanged, even for a guest.
            commentApi.postDeleteComment(reqTagDeleteComment, url, vo)
                .setupForResponseBody(logTag, reqTagDeleteComment, url)
                .map { respVo ->
                    checkErrorCode(respVo)
                    respVo.toResponse()
                }.convertAuthFailIfNeeded(false)
        }
    }

    override fun reactComment(target: CommentTargetBean, commentId: String, isLiked: Boolean): Flow<MemberXResponseBean> {
        return appData.advertisementIdFlow().flatMapConcat { advertisementId ->
            val url = appData.apiList.apiComment
            // isLiked is sent as given under the single "like_comment" action, so liking and
            // unliking share one request type.
            val vo = ReactCommentReqVo(
                "like_comment", PARTNER_ID, partnerHash(), memberX.member.account,
                target.id, target.type, target.format, commentId, isLiked,
                EtAppController.regSrc, advertisementId, appData.deviceId, appData.pushToken
            )

            commentApi.postReactComment(reqTagReactComment, url, vo)
                .setupForResponseBody(logTag, reqTagReactComment, url)
                .map { respVo ->
                    checkErrorCode(respVo)
                    // As with the other writes, only the error code is checked before returning
                    // the converted response.
                    respVo.toResponse()
                }.convertAuthFailIfNeeded(false)
        }
    }

    // For guests, an auth failure is mapped to a regular error instead of a session failure
    private fun <T> Flow<T>.convertAuthFailIfNeeded(isGuest: Boolean): Flow<T> = catch { cause ->
        throw if (isGuest) convertAuthFail(cause) else cause
    }

    // An auth failure becomes a plain Exception with the same message; other errors stay as they are.
    private fun convertAuthFail(cause: Throwable): Throwable =
        if (cause is MemberApiException.AuthFailException) Exception(cause.message) else cause

    companion object
}
