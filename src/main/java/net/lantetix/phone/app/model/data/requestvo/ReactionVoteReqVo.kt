/*
 * Standalone vote request: it extends no base class, so method is declared here beside the
 * reaction id and target.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class ReactionVoteReqVo(
        var method: String,

        @SerializedName(value = "react_id")
        var reactId: String,

        @SerializedName(value = "target_id")
        var newsId: Long,

        @SerializedName(value = "target_type")
        var newsType: Short
) {
    /**
     * Null unless assigned after construction.
     */
    @SerializedName(value = "remove_id")
    var removeId: String? = null
}
