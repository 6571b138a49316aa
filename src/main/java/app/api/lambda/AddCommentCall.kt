/*
 * Posts one new comment about a fixed target, title and source URL, then turns the reply into the
 * comment model's result. Each invoke takes the comment text and builds the request at call time
 * from current member info and app data. It tags the response for logging with the comment request
 * tag and API path. Last, it maps non-error replies and applies the model's auth-failure
 * conversion.
 */
package app.api.lambda

import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.data.requestvo.CommentReqVo
import net.lantetix.phone.app.model.repository.api.CommentApiModel
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.utils.EtAppController

/**
 * 留言
 */
private class AddCommentCall(
    private val model: CommentApiModel,
    private val target: CommentTargetBean,
    private val title: String,
    private val sourceUrl: String
) {

    suspend operator fun invoke(body: String) = model.let { m ->
        val apiComment = m.appData.apiList.apiComment
        // memberInfo may be null, and then nickname and picture URL are sent as empty strings.
        val memberInfo = m.memberX.memberInfo
        val response = m.commentApi.postComment(
            m.reqTagComment,
            apiComment,
            CommentReqVo(
                "add_comment",
                "app",
                m.partnerHash(),
                m.memberX.member.account,
                target.id,
                target.type,
                target.format,
                title,
                memberInfo?.nickname ?: "",
                memberInfo?.pictureUrl ?: "",
                sourceUrl,
                EtAppController.regSrc,
                body,
                m.appData.deviceId,
                m.appData.pushToken
            )
        ).setupForResponseBody(m.logTag, m.reqTagComment, apiComment)
        // The flag passed to convertAuthFailIfNeeded is true only while the member is not logged
        // in.
        m.convertAuthFailIfNeeded(m.mapNonErrorToResponse(response), !m.memberX.isLogin())
    }
}
