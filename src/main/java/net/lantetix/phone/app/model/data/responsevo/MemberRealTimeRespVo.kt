/*
 * Maps member real-time service items to MemberRealTimeBean, one bean per element, in order.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.MemberRealTimeBean

/**
 * VO FOR MEMBER Real Time Service
 */
class MemberRealTimeRespVo {

    var message: String? = null
        get() = field ?: ""

    var sort: Int? = null
        get() = field ?: 0

    var url: String? = null
        get() = field ?: ""
}

fun List<MemberRealTimeRespVo>.toBeanList(): List<MemberRealTimeBean> {
    return map {
        // The getters default message and url to "" and sort to 0, so these assertions never
        // throw.
        MemberRealTimeBean(
            message = it.message!!,
            url = it.url!!,
            sort = it.sort!!
        )
    }
}
