/*
 * Sends a report request for one comment target when invoked with a registration id, carrying a
 * reason and free-text content along with the target's id, type and format. It follows the same
 * build, post and map sequence as the react request and differs only in the action, the request
 * tag and the two report fields.
 */
package app.api.lambda

import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.data.requestvo.ReportCommentReqVo
import net.lantetix.phone.app.model.repository.api.CommentApiModel
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.utils.EtAppController

class CommentReportLambda(
    private val apiModel: CommentApiModel,
    private val target: CommentTargetBean,
    private val reason: String,
    private val content: String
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
        val requestVo = ReportCommentReqVo(
            "add_report", "app", partnerHash, account,
            id, type, format, reason, content, regSrc, regId, appDeviceId, pushToken
        )

        // reqTagReportComment tags the post and also labels the response setup below, which keeps
        // the two in step.
        val call = apiModel.commentApi.postReportComment(apiModel.reqTagReportComment, apiUrl, requestVo)
        return apiModel.convertAuthFailIfNeeded(
            apiModel.mapNonErrorToResponse(call.setupForResponseBody(apiModel.logTag, apiModel.reqTagReportComment, apiUrl)),
            !apiModel.memberX.isLogin
        )
    }
}
