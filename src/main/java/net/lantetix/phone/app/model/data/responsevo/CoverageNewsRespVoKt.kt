/*
 * Converts a coverage item to a CoverageNewsBean, or to null when its dataType is not supported,
 * so list callers can filter with mapNotNull.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.CoverageNewsBean

/**
 * Returns false only for DATA_TYPE_ALBUM; any other value, including DATA_TYPE_UNKNOWN, counts as
 * supported.
 */
private fun CoverageNewsRespVo.checkSupportDataType(): Boolean {
    return when (dataType) {
        CoverageNewsRespVo.DATA_TYPE_ALBUM -> return false
        null -> return true
        else -> true
    }
}

fun CoverageNewsRespVo.toCoverageNews(): CoverageNewsBean? {
    val valid = checkSupportDataType()
    return if (valid) {
        // Timestamps go through secToMillis; reactions go through toReactionCountList.
        CoverageNewsBean(
            id = id!!,
            title = title!!,
            dataType = dataType!!,
            type = type!!,
            image = image!!,
            date = dateSec.secToMillis(),
            isAdult = isAdult!!,
            isVideo = isVideo!!,
            videoType = videoType!!,
            playTime = playTimeSec.secToMillis(),
            pics = pics!!,
            reactionList = reactions!!.toReactionCountList()
        )
    } else {
        null
    }
}
