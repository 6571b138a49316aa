/*
 * Request body for comment replies: it names a target by id, type and format, plus one comment_id,
 * and passes method to the base class constructor.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class GetCommentRepliesReqVo(
        method: String,
        @SerializedName("target_id")
        val targetId: Long,
        @SerializedName("target_type")
        val targetType: Short,
        @SerializedName("target_format")
        val targetFormat: Int,
        @SerializedName("comment_id")
        val commentId: String
) : MemberXOptionalInfoBaseReqVo(method)
