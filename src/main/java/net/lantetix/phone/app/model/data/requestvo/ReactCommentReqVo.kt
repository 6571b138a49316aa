package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

/**
 * 留言按讚
 */
class ReactCommentReqVo(
    method: String,
    partnerId: String,
    partnerHash: String,
    account: String,

    @SerializedName("target_id")
    val targetId: Long,

    @SerializedName("target_type")
    val targetType: Short,

    @SerializedName("target_format")
    val targetFormat : Int,

    @SerializedName("comment_id")
    val commentId : String,

    val like : Boolean,

    @SerializedName("app_src")
    var appSrc: String,

    val aid: String,

    @SerializedName(value = "device_id")
    val deviceId: String,

    @SerializedName(value = "push_token")
    val pushToken: String,

    @SerializedName("app_version")
    var appVersion: String = "4.2.1"

) : MemberXGetInfoBaseReqVo(method, partnerId, partnerHash, account)
