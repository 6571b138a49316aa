package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.NELiveInfoBean

/**
 * The getters never return null, so these !! cannot throw; missing times arrive as 0.
 */
internal fun NELiveInfoRespVo.toLiveInfoBean() = NELiveInfoBean(
    eventId = eventId!!,
    liveId = liveId!!,
    title = title!!,
    startTime = startTimeSec.secToMillis(),
    endTime = endTimeSec.secToMillis()
)

/**
 * The live info API answers with a list; the order is kept.
 */
fun List<NELiveInfoRespVo>.toLiveInfoBeanList(): List<NELiveInfoBean> = map { it.toLiveInfoBean() }
