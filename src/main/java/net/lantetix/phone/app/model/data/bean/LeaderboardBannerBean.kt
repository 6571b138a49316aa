package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * LeaderboardBannerBean
 *
 * @param title 標題
 * @param imageUrl 圖片網址
 */
@Parcelize
data class LeaderboardBannerBean(
    val title: String,
    val imageUrl: String
) : Parcelable
