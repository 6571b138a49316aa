/*
 * Standalone request body; @field: puts SerializedName on the backing fields, so newsId and
 * newsType are sent as target_id and target_type.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class GetNewsReactionsReqVo(
    var method: String,
    @field:SerializedName(value = "target_id")
    var newsId: Long,
    @field:SerializedName(value = "target_type")
    var newsType: Short
)
