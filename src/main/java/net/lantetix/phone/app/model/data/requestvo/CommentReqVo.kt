/*
 * Builds a comment request body: the first four constructor arguments go unchanged to
 * MemberXGetInfoBaseReqVo, and the rest become this class's own fields, written by Gson under the
 * annotated snake_case keys.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

/**
 * appSrc and appVersion are var, so they can be reassigned after construction; appVersion is
 * "4.2.1" when the caller omits it.
 */
class CommentReqVo(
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
    , val name: String
    , val avatar: String
    , val content: String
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
    : MemberXGetInfoBaseReqVo(method, partnerId, partnerHash, account) {
    companion object {
        /**
         * Declared as a String so it fits the commentId parameter directly.
         */
        const val DEFAULT_COMMENT_ID = "0"
    }
}
