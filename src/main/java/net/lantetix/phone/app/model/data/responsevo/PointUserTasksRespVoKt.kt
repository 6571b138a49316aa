/*
 * Maps user task responses to RewardedTaskBean values holding the id and the completion time
 * passed through secToMillis, and wraps them in RewardedTaskListBean.
 */
@file:JvmName("PointUserTasksRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.RewardedTaskBean
import net.lantetix.phone.app.model.data.bean.RewardedTaskListBean

/**
 * The getters fall back to "" and 0L, so these !! calls do not throw on missing JSON fields.
 */
fun PointUserTasksRespVo.toRewardedTask(): RewardedTaskBean {
    return RewardedTaskBean(
        id = id!!,
        createTime = createTimeSec!!.secToMillis()
    )
}

/**
 * An empty collection gives an empty list.
 */
fun Collection<PointUserTasksRespVo>.toRewardedTaskList(resp: MemberXResponseBean): RewardedTaskListBean {
    return RewardedTaskListBean(
        rewardedTaskList = map { it.toRewardedTask() },
        respInfo = resp
    )
}

/**
 * A null info gives an empty list, and respInfo keeps the bean's default.
 */
fun MemberXBaseInfoRespVo<List<PointUserTasksRespVo>>.toRewardedTaskList(): RewardedTaskListBean {
    return RewardedTaskListBean(
        rewardedTaskList = info?.map { it.toRewardedTask() } ?: emptyList()
    )
}
