/*
 * Carries the same target, comment id, app and device fields as CommentReqVo but no name, avatar
 * or content; the first four arguments go to MemberXGetInfoBaseReqVo.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

/**
 * appVersion falls back to "4.2.1" and, like appSrc, stays reassignable after construction.
 */
class DeleteCommentReqVo(
    method: String
    , partnerId: String
    , partnerHash: String
    , account: String

    , @SerializedName("target_id")
    val targetId: Long
    , @SerializedName("target_type")
    val targetType: Short
    , @SerializedName("target_format")
    val targetFormat: Int
    , @SerializedName("comment_id")
    val commentId: String
    , @SerializedName("app_src")
    var appSrc: String

    , val aid: String
    , @SerializedName("device_id")
    val deviceId: String
    , @SerializedName("push_token")
    val pushToken: String
    , @SerializedName("app_version")
    var appVersion: String = "4.2.1"
)
    : MemberXGetInfoBaseReqVo(method, partnerId, partnerHash, account)
