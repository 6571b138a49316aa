/*
 * Holds a tab message from a response and copies it into a TabMessageBean, with defaults for
 * nulls.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.TabMessageBean

class TabMessageRespVo {

    var index: Int? = null
        get() = field ?: 2
    var message: String? = null
        get() = field ?: ""
    var url: String? = null
        get() = field ?: ""
}

fun TabMessageRespVo.toBean(): TabMessageBean {
    // None of these !! can throw, since each getter already returns a default.
    return TabMessageBean(
        index = index!!,
        message = message!!,
        url = url!!
    )
}
