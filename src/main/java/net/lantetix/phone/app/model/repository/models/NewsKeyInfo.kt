package net.lantetix.phone.app.model.repository.models

/**
 * 各種資料的 key 資料
 *
 * @property id 新聞或影片的 id
 * @property type 內容類型
 */
data class NewsKeyInfo(val id: Long, val type: Short)
