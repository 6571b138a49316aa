/*
 * Describes a page of comments as Gson reads it: the count, the comments, the IDs of liked
 * comments and a cache ID. Gson fills the backing fields, so a missing key leaves null, and each
 * getter returns 0, false, an empty string or an empty list instead.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class GetCommentsRespVo {

    @SerializedName("total_count")
    var totalCount: Int? = null
        get() = field ?: 0

    var comments: List<Comment>? = null
        get() = field ?: emptyList()

    // likes 陣列裡只是留言 ID
    var likes: List<String>? = null
        get() = field ?: emptyList()

    /**
     * cacheId has no default getter, so it may be null; the mapper also turns a blank value into
     * null.
     */
    @SerializedName("cache_id")
    var cacheId: String? = null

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

        @SerializedName("replies_count")
        var replyCount: Int? = null
            get() = field ?: 0

        @SerializedName("likes_count")
        var likeCount: Int? = null
            get() = field ?: 0

        @SerializedName("is_hidden")
        var isHidden: Boolean? = null
            get() = field ?: false

        @SerializedName("is_editor")
        var isEditor: Boolean? = null
            get() = field ?: false

        @SerializedName("is_pinned")
        var isPinned: Boolean? = null
            get() = field ?: false

        // unix time seconds
        @SerializedName("date")
        var dateSec: Long? = null
            get() = field ?: 0
    }
}
