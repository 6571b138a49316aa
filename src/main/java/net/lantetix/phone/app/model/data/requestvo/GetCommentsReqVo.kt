/*
 * Request body naming a comment target by id, type and format. Its method goes to the base class,
 * and the optional cache_id stays null until it is set.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class GetCommentsReqVo(
        method: String,
        @SerializedName("target_id")
        val targetId: Long,
        @SerializedName("target_type")
        val targetType: Short,
        @SerializedName("target_format")
        val targetFormat: Int
) : MemberXOptionalInfoBaseReqVo(method) {
    @SerializedName("cache_id")
    var cacheId: String? = null
}
