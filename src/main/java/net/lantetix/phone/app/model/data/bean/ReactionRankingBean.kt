package net.lantetix.phone.app.model.data.bean

import androidx.compose.runtime.internal.StabilityInferred

    /**
     * 心情讚的 資料包裝物件
     */
@StabilityInferred(parameters = 1)
data class ReactionRankingBean(
    val percentageNum: String,
    val relativePercentage: Int,
    val colorInt: Int,
    val moodIconUrl: String
)
