package net.lantetix.phone.app.model.data.bean

import androidx.compose.runtime.internal.StabilityInferred

/**
 * 所有讚的數值
 */
@StabilityInferred(parameters = 0)
data class ReactionCountListBean(
    var reactionCountList: List<ReactionCountBean>,
    var respInfo: MemberXResponseBean = MemberXResponseBean()
)
