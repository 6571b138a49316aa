/*
 * Holds the replies to one comment as Gson reads them: a total count, the reply comments and the
 * IDs that likes refer to. Gson writes the backing fields directly, so a missing key leaves null
 * there, and each getter returns 0, false, an empty string or an empty list instead.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class GetCommentRepliesRespVo {

    // 回覆留言數
    @SerializedName("total_count")
    var totalCount: Int? = null
        get() = field ?: 0

    var comments: List<Comment>? = null
        get() = field ?: emptyList()

    // likes 陣列裡只是留言 ID
    var likes: List<String>? = null
        get() = field ?: emptyList()

    /**
     * Unlike the top-level comment type, there are no reply count or pinned fields here.
     */
    class Comment {
        var id: String? = null
            get() = field ?: ""

        var mid: String? = null
            get() = field ?: ""

        var name: String? = null
            get() = field ?: ""

        var avatar: String? = null
            get() = field ?: ""

        var content: String? = null
            get() = field ?: ""

        @SerializedName("likes_count")
        var likeCount: Int? = null
            get() = field ?: 0

        @SerializedName("is_hidden")
        var isHidden: Boolean? = null
            get() = field ?: false

        @SerializedName("is_editor")
        var isEditor: Boolean? = null
            get() = field ?: false

        // unix time seconds
        @SerializedName("date")
        var dateSec: Long? = null
            get() = field ?: 0
    }
}
