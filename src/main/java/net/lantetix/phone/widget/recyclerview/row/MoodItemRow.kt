package net.lantetix.phone.widget.recyclerview.row

/**
 * @property count 回傳的心情次數
 * @property isSelected 是否選過心情
 */
data class MoodItemRow(
    val id: String,
    val imgUrl: String,
    var count: Int,
    var isSelected: Boolean
)
