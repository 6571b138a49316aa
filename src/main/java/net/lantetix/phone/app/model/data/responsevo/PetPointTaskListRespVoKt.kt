/*
 * Turns a task-list response into PointTaskListBean. It keeps only tasks whose id appears among
 * the EtPointUtils.PET_ID_MAP values and converts each kept entry with toInfo.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.PointTaskListBean
import net.lantetix.phone.utils.EtPointUtils

fun PetPointTaskListRespVo.toPointTaskList(): PointTaskListBean {
    // For example, take task ids a and b where only a is a map value: b becomes null and
    // mapNotNull drops it, which leaves one task. etMallPrefix and etMallHistoryUrl are always
    // empty.
    return PointTaskListBean(
        infoList = infoList!!
            .mapNotNull { respVo ->
                respVo.takeIf { EtPointUtils.PET_ID_MAP.containsValue(it.id) }?.toInfo()

                // Note: 只允許指定任務進入清單, 其餘丟棄
                    ?: run {
                        "[toPointTaskList]: Filtered out task: $respVo"
                        null
                    }
            },
        activate = activate!!,
        expireTime = expireTime!!,
        etMallPrefix = "",
        etMallHistoryUrl = ""
    )
}

fun PetPointTaskListRespVo.Info.toInfo(): PointTaskInfoBean {
    return PointTaskInfoBean(
        id = id!!,
        title = title!!,
        description = description!!,
        type = type!!,
        sort = sort!!,
        rewards = rewards!!,
        startTime = startTimeSec.secToMillis(),
        endTime = endTimeSec.secToMillis(),
        actionUrl = actionUrl!!
    )
}
