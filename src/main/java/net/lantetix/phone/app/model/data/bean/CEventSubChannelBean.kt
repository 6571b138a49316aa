/*
 * Immutable record for one sub-channel item and its linked videos, which can be passed between
 * Android components.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so VideoBean must also be a type it can write.
 */
@Parcelize
data class CEventSubChannelBean (
    val id: Long,
    val title: String,              /* 文章標題 */
    val subtitle: String,           /* 文章副標題 */
    val icon: String,               /* 主頁小圖 URL */
    val url: String,                /* 網址 */
    val videos: List<VideoBean>     /* 關聯影片清單 */
): Parcelable {
}
