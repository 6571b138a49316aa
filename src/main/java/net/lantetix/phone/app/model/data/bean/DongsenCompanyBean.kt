package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 橫幅廣告的廠商資訊
 */
@Parcelize
data class DongsenCompanyBean(
    val id: Long,
    val name: String,
    val title: String,
    val imageUrl: String,
    val deeplinkUrl: String,
    val webUrl: String
) : Parcelable
