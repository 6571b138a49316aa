/*
 * Holds the recommended-news response as Gson fills it and turns it into a RecNewsBean. Each
 * property keeps the raw nullable value but reads back a default when it is null, so the !! calls
 * in the converters here never throw. toRecommendNews joins the paging fields with a session from
 * the caller and maps each RecNews through toNewsItem.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.RecNewsBean

/** 推薦新聞 回應資料. */
class RecNewsRespVo {

    class RecNews {

        var id: Long? = null
            get() = field ?: 0L

        /**
         * Reads as 1 when absent, and toNewsItem also turns an explicit 0 into 1, so a converted
         * item never gets type 0.
         */
        var type: Short? = null
            get() = field ?: 1.toShort()

        var title: String? = null
            get() = field ?: ""

        var img: String? = null
            get() = field ?: ""

        @SerializedName("is_adult")
        var isAdult: Boolean? = null
            get() = field ?: false

        @SerializedName("has_video")
        var isVideo: Boolean? = null
            get() = field ?: false


        @SerializedName("date")
        var dateSec: Long? = null
            get() = field ?: 0L

        @SerializedName("reaction")
        var reactions: List<ReactionCountRespVo>? = null
            get() = field ?: emptyList()

        override fun toString(): String {
            return "RecNews(id=$id, type=$type, title=$title, img=$img, " +
                    "isAdult=$isAdult, isVideo=$isVideo, date=$dateSec, reactions:$reactions)"
        }
    }

    @SerializedName("rec")
    var recNewsList: List<RecNews>? = null
        get() = field ?: emptyList()

    @SerializedName("client_id")
    var clientId: String? = null
        get() = field ?: ""

    var segment: String? = null
        get() = field ?: ""

    var page: Int? = null
        get() = field ?: 0

    var size: Int? = null
        get() = field ?: 0

    // resp vo to bean:

    // A type of 0 falls back to 1
    private fun RecNewsRespVo.RecNews.toNewsItem(): NewsItemBean = NewsItemBean(
        type = type!!.takeIf { it != 0.toShort() } ?: 1.toShort(),
        id = id!!,
        title = title!!,
        image = img!!,
        isVideo = isVideo!!,
        isAdult = isAdult!!,
        date = dateSec.secToMillis(),
        reactionList = reactions!!.toReactionCountList(),
        -1
    )

    /**
     * Keeps list order and length, and an empty input gives an empty list.
     */
    private fun List<RecNewsRespVo.RecNews>.toNewsItemList()
            : List<NewsItemBean> = map { newsVo ->
        newsVo.toNewsItem()
    }


    /**
     * For example, a response with no rec key and page 2 yields Info with page 2, an empty
     * clientId and segment, and an empty news list rather than an error.
     */
    fun toRecommendNews(session: String): RecNewsBean {

        val info = RecNewsBean.Info(
            session = session,
            clientId = clientId!!,
            segment = segment!!,
            page = page!!,
            size = size!!
        )

        val newsList = recNewsList!!.toNewsItemList()

        return RecNewsBean(info, newsList)

    }

}
