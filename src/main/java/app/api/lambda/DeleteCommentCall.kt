/*
 * Deletes one comment by id on a fixed target and title. It builds the request from the current
 * member account and app data at call time. It tags the response with the delete request tag and
 * the comment API path. Non-error replies are mapped, and auth failures are converted the same way
 * as when adding a comment.
 */
package app.api.lambda

import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.data.requestvo.DeleteCommentReqVo
import net.lantetix.phone.app.model.repository.api.CommentApiModel
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.utils.EtAppController

/**
 * 刪除留言
 */
private class DeleteCommentCall(
    private val model: CommentApiModel,
    private val target: CommentTargetBean,
    private val title: String
) {

    suspend operator fun invoke(commentId: String) = model.let { m ->
        val apiComment = m.appData.apiList.apiComment
        // The comment id from invoke is the only value that changes per call. Target, title and
        // registration source are fixed when the call is constructed.
        val response = m.commentApi.postDeleteComment(
            m.reqTagDeleteComment,
            apiComment,
            DeleteCommentReqVo(
                "delete_comment",
                "app",
                m.partnerHash(),
                m.memberX.member.account,
                target.id,
                target.type,
                target.format,
                title,
                EtAppController.regSrc,
                commentId,
                m.appData.deviceId,
                m.appData.pushToken
            )
        ).setupForResponseBody(m.logTag, m.reqTagDeleteComment, apiComment)
        // Auth-failure conversion is requested only when the member is not logged in at the moment
        // of the reply.
        m.convertAuthFailIfNeeded(m.mapNonErrorToResponse(response), !m.memberX.isLogin())
    }
}
