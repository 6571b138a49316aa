/*
 * Wraps the live_news video list, and toVideoList converts each TvWallVideoRespVo with toVideo,
 * keeping the order.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import java.util.Collections
import net.lantetix.phone.app.model.data.bean.VideoBean

/**
 * Resp Vo for live news
 */
class LiveNewsRespVo : BaseRespVo() {

    @SerializedName("live_news")
    private var liveNewsVideoVo: List<TvWallVideoRespVo>? = null

    /**
     * A missing live_news key yields an empty list, so toVideoList then returns an empty list.
     */
    fun getLiveNewsVideoVo(): List<TvWallVideoRespVo> = liveNewsVideoVo ?: Collections.emptyList()

}

fun LiveNewsRespVo.toVideoList(): List<VideoBean> {
    return getLiveNewsVideoVo().map { it.toVideo() }
}
