/*
 * Converts reaction-count responses into beans. The getters default id to "" and count to 0, so
 * the !! conversions never throw.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import net.lantetix.phone.app.model.data.bean.ReactionCountListBean

class ReactionCountRespVo {
    var id: String? = null
        get() = field ?: ""
    var count: Int? = null
        get() = field ?: 0
}

fun ReactionCountRespVo.toReactionCount(): ReactionCountBean = ReactionCountBean(
    id = id!!,
    count = count!!,
)

@JvmName("toReactionCountList")
fun List<ReactionCountRespVo>.toReactionCountList(): List<ReactionCountBean> =
    map {
        it.toReactionCount()
    }

/**
 * Unwraps the info payload. A null info yields a ReactionCountListBean holding an empty list
 * rather than failing.
 */
fun MemberXBaseInfoRespVo<List<ReactionCountRespVo>>.toReactionCountList(): ReactionCountListBean =
    ReactionCountListBean(
        reactionCountList = info?.map {
            it.toReactionCount()
        } ?: emptyList()
    )
