/*
 * Carries the content of one push message and, being Parcelable, can be passed between Android
 * components. pics reads photoPics as a number, and extras repacks the fields into a fresh Bundle
 * on each access.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Bundle
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 消息推播的內容
 */
@Parcelize
data class NotificationBean(
    val title: String,
    val message: String,
    val type: String,
    val id: Long,
    val url: String,
    val photoPics: String,
    val defaultOptions: Int,
    val isAdult: Boolean,
    val imageUrl: String
) : Parcelable {
    /**
     * 把原始的 photoPics 字串轉成 Int, 轉換工作是以嘗試執行的方式來進行,
     * 發生必要的轉換異常也不會丟 exeption, 最壞的情況就是傳回 0
     *
     * @return 如果沒任何異常直接可以得到 photoPics Int 的值, 發生 exeption 時最壞情況會得到 0
     */
    val pics: Int
        get() {
            var result = 0
            try {
                // Integer.valueOf does not trim, so "12" yields 12, while " 12" or "3000000000"
                // throws and leaves 0.
                result = Integer.valueOf(photoPics)
            } catch (e: NumberFormatException) {
                // not a number: keep 0
            }
            return result
        }

    val extras: Bundle
        get() {
            // The capacity of 8 matches the eight entries. defaultOptions is not included, and
            // adult is stored as the text "true" or "false".
            val extras = Bundle(8).apply {
                putString("title", title)
                putString("message", message)
                putString("msgType", type)
                putLong("msgNews_id", id)
                putString("msgUrl", url)
                putString("adult", isAdult.toString())
                putString("pics", photoPics)
                putString("img", imageUrl)
            }
            return extras
        }
}
