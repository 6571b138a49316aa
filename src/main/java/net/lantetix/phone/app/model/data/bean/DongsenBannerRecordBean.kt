package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 橫幅廣告記錄
 */
@Parcelize
data class DongsenBannerRecordBean(
    val companyId: Long,
    val playPosition: Int,
    val endTime: Long = 0L
) : Parcelable
