/*
 * Builds a PreRollConfigBean. The top-level VOD and live interval and URL are packed into
 * temporary PreRollInfo objects to make the default info beans, and each keyword entry is
 * converted with its optional live and VOD info. Getters fall back to 0, "" or an empty list, so
 * the !! calls here do not throw on missing fields.
 */
@file:JvmName("PreRollConfigRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.PreRollConfigBean

fun PreRollConfigRespVo.toPreRollConfig(): PreRollConfigBean {
    // Only interval and URL are set, so this default keeps an empty boardId and zero start and end
    // times.
    val defaultVodInfo = PreRollConfigRespVo.PreRollInfo().also {
        it.interval = vodInterval
        it.preRollUrl = vodPreRollUrl
    }.toPreRollInfo()
    val defaultLiveInfo = PreRollConfigRespVo.PreRollInfo().also {
        it.interval = liveInterval
        it.preRollUrl = livePreRollUrl
    }.toPreRollInfo()

    return PreRollConfigBean(
        defaultVodInfo,
        defaultLiveInfo,
        preRolls!!.map { it.toPreRoll() }
    )
}

private fun PreRollConfigRespVo.PreRollInfo.toPreRollInfo(): PreRollConfigBean.InfoBean {
    return PreRollConfigBean.InfoBean(
        boardId = this@toPreRollInfo.boardId!!,
        interval = this@toPreRollInfo.interval!!,
        preRollUrl = this@toPreRollInfo.preRollUrl!!,
        startTime = this@toPreRollInfo.startTimeSec.secToMillis(),
        endTime = this@toPreRollInfo.endTimeSec.secToMillis()
    )
}

/**
 * liveInfo and vodInfo have no fallback getter, so an entry missing either keeps null there.
 */
private fun PreRollConfigRespVo.PreRollRespVo.toPreRoll(): PreRollConfigBean.PreRollBean {
    return PreRollConfigBean.PreRollBean(
        keywords = keywords!!,
        liveInfo = liveInfo?.toPreRollInfo(),
        vodInfo = vodInfo?.toPreRollInfo()
    )
}
