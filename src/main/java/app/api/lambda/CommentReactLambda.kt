/*
 * Sends a like-comment request for one comment target when invoked with a registration id, and
 * returns whatever the api model's response mapping produces. The account, device id, push token
 * and URL are read from the api model on each call rather than captured when the object is built.
 */
package app.api.lambda

import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.data.requestvo.ReactCommentReqVo
import net.lantetix.phone.app.model.repository.api.CommentApiModel
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.utils.EtAppController

class CommentReactLambda(
    private val apiModel: CommentApiModel,
    private val target: CommentTargetBean,
    private val content: String,
    private val enabled: Boolean
) : suspend (String) -> Any? {
    override suspend fun invoke(regId: String): Any? {
        val apiUrl = apiModel.appData.apiList.apiComment
        val partnerHash = apiModel.partnerHash()
        val account = apiModel.memberX.member.account
        val id = target.id
        val type = target.type
        val format = target.format
        val regSrc = EtAppController.regSrc
        val appDeviceId = apiModel.appData.deviceId
        val pushToken = apiModel.appData.pushToken
        // The action stays "like_comment" for both values of enabled, which is sent as its own
        // field.
        val requestVo = ReactCommentReqVo(
            "like_comment", "app", partnerHash, account,
            id, type, format, content, enabled, regSrc, regId, appDeviceId, pushToken
        )

        val call = apiModel.commentApi.postReactComment(apiModel.reqTagReactComment, apiUrl, requestVo)
        // The auth-fail conversion is given true when the member is not logged in.
        return apiModel.convertAuthFailIfNeeded(
            apiModel.mapNonErrorToResponse(call.setupForResponseBody(apiModel.logTag, apiModel.reqTagReactComment, apiUrl)),
            !apiModel.memberX.isLogin
        )
    }
}
