package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.HolaThumbInfoBean

/**
 * A null info gives all zeros. hostName is the first non-empty hostname, so ["", "b"] gives
 * "b", and no match gives "".
 */
fun HolaThumbnailInfoRespVo.toHolaThumbInfo() = HolaThumbInfoBean(
        version = version!!,
        urls = urls!!,
        groupSize = info?.groupSize ?: 0,
        width = info?.width ?: 0,
        height = info?.height ?: 0,
        count = info?.count ?: 0,
        intervalSec = info?.intervalSec ?: 0L,
        hostName = cdns!!.firstOrNull { it.hostName.orEmpty().isNotEmpty() }?.hostName.orEmpty()
)
