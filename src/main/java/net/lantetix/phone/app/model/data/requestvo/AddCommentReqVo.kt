package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

/**
 * 新增留言. commentId is the main comment of a reply ("0" for a new main comment); aid is the
 * advertisement id. Member fields are filled when logged in.
 */
class AddCommentReqVo(
    @SerializedName("target_id")
    val targetId: Long,
    @SerializedName("target_type")
    val targetType: Short,
    @SerializedName("target_format")
    val targetFormat: Int,
    @SerializedName("comment_id")
    val commentId: String,
    val content: String,
    val aid: String
) : MemberXOptionalInfoBaseReqVo("add_comment")
