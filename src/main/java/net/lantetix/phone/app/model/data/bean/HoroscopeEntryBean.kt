package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 星座裡的子項目連結
 * @param dataSource 資料來源
 * @param linkUrl 連結網址
 * @param linkIcon 連結圖示網址
 * @param dayUrl (今日/昨日/明日)網址
 * @param weekUrl 本周網址
 * @param monthUrl 本月網址
 */
@Parcelize
data class HoroscopeEntryBean(val dataSource: String, val linkUrl: String, val linkIcon: String, val dayUrl: String,
                              val weekUrl: String, val monthUrl: String) : Parcelable
