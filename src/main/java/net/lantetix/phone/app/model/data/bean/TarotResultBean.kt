package net.lantetix.phone.app.model.data.bean

/**
 * 算牌結果 bean
 */
data class TarotResultBean (
        val title: String, //占卜結果 標題
        val summary: String, //占卜結果 摘要
        val img: String //占卜結果 背卡片圖片
)
