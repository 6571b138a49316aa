package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * The news feed shown on the launcher's feed panel: a story name and its news.
 */
class GetBlinkFeedNewsRespVo {

    @SerializedName("story_name")
    var storyName: String? = null

    var news: List<News>? = null

    class News {
        var id: Long? = null
        var title: String? = null
        var imgs: Images? = null

        @SerializedName("date")
        var dateSec: Long? = null
    }

    class Images {
        var large: String? = null
        var small: String? = null
        var normal: String? = null
    }
}
