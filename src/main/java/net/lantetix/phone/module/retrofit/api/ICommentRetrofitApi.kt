/*
 * Declares the comment board requests as Retrofit methods, each returning a Flow of the whole
 * Response so callers see the HTTP status as well as the body. Every method takes its address per
 * call through @Url, which Retrofit resolves against its base URL when relative, and a
 * caller-chosen tag sent in the req_tag header.
 */
package net.lantetix.phone.module.retrofit.api

import kotlinx.coroutines.flow.Flow

import net.lantetix.phone.app.model.data.requestvo.AddCommentReqVo
import net.lantetix.phone.app.model.data.requestvo.CommentCountReqVo
import net.lantetix.phone.app.model.data.requestvo.DeleteCommentReqVo
import net.lantetix.phone.app.model.data.requestvo.GetCommentRepliesReqVo
import net.lantetix.phone.app.model.data.requestvo.GetCommentsReqVo
import net.lantetix.phone.app.model.data.requestvo.ReactCommentReqVo
import net.lantetix.phone.app.model.data.requestvo.ReportCommentReqVo
import net.lantetix.phone.app.model.data.responsevo.CommentCountRespVo
import net.lantetix.phone.app.model.data.responsevo.GetCommentRepliesRespVo
import net.lantetix.phone.app.model.data.responsevo.GetCommentsRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.data.responsevo.ReportItemRespVo

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The comment board endpoints. Every action posts to the comment API address of the API list;
 * the action is named inside the request body.
 */
interface ICommentRetrofitApi {

    @POST
    fun postCommentCount(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: CommentCountReqVo
    ): Flow<Response<MemberXBaseInfoRespVo<CommentCountRespVo>>>

    /**
     * The read calls wrap their typed payload in MemberXBaseInfoRespVo, here GetCommentsRespVo;
     * postCommentCount and postGetReplies follow the same shape.
     */
    @POST
    fun postGetComments(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: GetCommentsReqVo
    ): Flow<Response<MemberXBaseInfoRespVo<GetCommentsRespVo>>>

    @POST
    fun postGetReplies(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: GetCommentRepliesReqVo
    ): Flow<Response<MemberXBaseInfoRespVo<GetCommentRepliesRespVo>>>

    /**
     * The write calls, from adding a comment through reporting one, get back only
     * MemberXBaseRespVo, with no typed payload.
     */
    @POST
    fun postAddComment(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: AddCommentReqVo
    ): Flow<Response<MemberXBaseRespVo>>

    @POST
    fun postDeleteComment(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: DeleteCommentReqVo
    ): Flow<Response<MemberXBaseRespVo>>

    @POST
    fun postReactComment(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: ReactCommentReqVo
    ): Flow<Response<MemberXBaseRespVo>>

    /**
     * Each body object is serialised by whichever request converter the Retrofit instance has for
     * its type.
     */
    @POST
    fun postReport(
            @Header("req_tag") requestTag: String,
            @Url url: String,
            @Body body: ReportCommentReqVo
    ): Flow<Response<MemberXBaseRespVo>>

    /**
     * The report reasons a user can pick from, read from their own address of the API list.
     */
    @GET
    fun getReportItemList(
            @Header("req_tag") requestTag: String,
            @Url url: String
    ): Flow<Response<List<ReportItemRespVo>>>
}
