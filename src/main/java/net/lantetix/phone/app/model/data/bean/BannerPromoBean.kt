package net.lantetix.phone.app.model.data.bean

/**
 * 動態廣告資訊
 */
data class BannerPromoBean (
    val id: String,
    val title: String,
    val imgUrl: String,
    val linkUrl: String,
    val startTime: Long,
    val endTime: Long,
)
