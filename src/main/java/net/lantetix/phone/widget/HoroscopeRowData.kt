/*
 * Horoscope row variants, each with a title: star rows carry an index, text rows carry content.
 */
package net.lantetix.phone.widget

/**
 * 星座每一個可以設定的顯示類別
 */
sealed class HoroscopeRowData(open val title: String) {
    data class Star(override val title: String, val index: Int) : HoroscopeRowData(title)
    data class Text(override val title: String, val content: String) : HoroscopeRowData(title)
}
