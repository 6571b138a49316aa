package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.CommentCountBean
import net.lantetix.phone.app.model.data.bean.CommentListBean
import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.ReportItemBean
import net.lantetix.phone.app.model.data.requestvo.CommentReqVo

/**
 * Comment board API: reading comments and replies, and the member actions on them.
 */
interface ICommentApiModel {
    fun getCommentCount(target: CommentTargetBean): Flow<CommentCountBean>
    fun getComments(target: CommentTargetBean, cacheId: String?): Flow<CommentListBean>
    fun getReplies(target: CommentTargetBean, commentId: String): Flow<CommentListBean>
    fun reportComment(target: CommentTargetBean, commentId: String, reportId: String): Flow<MemberXResponseBean>
    fun getReportItemList(): Flow<List<ReportItemBean>>
    /** Adds a comment, or with [commentId] of a main comment a reply to it. */
    fun addComment(
        target: CommentTargetBean,
        commentId: String = CommentReqVo.DEFAULT_COMMENT_ID,
        content: String
    ): Flow<MemberXResponseBean>
    fun deleteComment(target: CommentTargetBean, commentId: String): Flow<MemberXResponseBean>
    fun reactComment(target: CommentTargetBean, commentId: String, isLiked: Boolean): Flow<MemberXResponseBean>
}
