package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.phone.app.model.data.bean.LeaderboardBannerBean

/**
 * Resp Vo For 排行榜 Banner
 */

fun List<LeaderboardBannerRespVo>.toLeaderboardBannerList(): List<LeaderboardBannerBean> {
    // A null title or imageUrl in any element defaults to an empty string.
    return map {
        LeaderboardBannerBean(
                title = it.title.orEmpty(),
                imageUrl = it.imageUrl.orEmpty()
        )
    }
}

class LeaderboardBannerRespVo {
    var title: String? = null

    @SerializedName("image_url")
    var imageUrl: String? = null
}
