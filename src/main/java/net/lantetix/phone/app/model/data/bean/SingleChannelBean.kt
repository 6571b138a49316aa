package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 單一頻道的編號、標題、網址與廣告設定
 */
@Parcelize
data class SingleChannelBean(
        val id: Long,
        val title: String,
        val url: String,
        val ad2Code: String,
        val ad2Time: Long,
        val ad3Code: String
) : Parcelable
