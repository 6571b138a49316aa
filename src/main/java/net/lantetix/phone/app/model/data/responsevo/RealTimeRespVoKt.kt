package net.lantetix.phone.app.model.data.responsevo

import android.graphics.Color
import net.lantetix.module.common.extensions.toColorOrNull
import net.lantetix.phone.app.model.data.bean.RealTimeBean

/**
 * Colors arrive as hex strings; an unparsable background becomes transparent and an unparsable
 * font color black.
 */
fun RealTimeRespVo.toRealTime() = RealTimeBean(
    type = type!!,
    title = title!!,
    backgroundColor = backgroundColor.toColorOrNull() ?: Color.TRANSPARENT,
    fontColor = fontColor.toColorOrNull() ?: Color.BLACK,
    id = id!!,
    url = url!!,
    pics = pics!!,
    isAdult = isAdult!!
)
