package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 好康資訊
 *
 * @property id 好康唯一識別
 * @property title 好康名稱
 * @property img 好康圖示連結網址
 * @property ehscoin coin
 * @property priceDiscount 是否開啟折扣價
 * @property discountPercentage 折扣百分比
 */
@Parcelize
data class BenefitSectionItemBean(
    val id: String,
    val title: String,
    val img: String,
    val ehscoin: Int,
    val rewardCoins: Int,
    val priceDiscount: Int,
    val discountPercentage: String,
    val type: Int,
    val startTime: Long,
    val endTime: Long,
    val modifyTime: Long,
    val category: String
) : Parcelable
