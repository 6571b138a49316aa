/*
 * Holds a method name plus target id, type and format; Gson writes the last three under snake_case
 * keys.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class CommentCountReqVo(
    val method: String
    , @SerializedName("target_id")
    val targetId: Long
    , @SerializedName("target_type")
    val targetType: Short
    , @SerializedName("target_format")
    val targetFormat: Int
)
