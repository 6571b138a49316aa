/*
 * Converts a list of drawn tarot cards from a response into TarotResultBean items in the same
 * order.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.TarotResultBean

fun List<TarotResultRespVo>.toTarotResultList(): List<TarotResultBean> {
    // Any null field in any card throws NullPointerException, so the whole list fails.
    return map { result ->
        TarotResultBean(
            title = result.title!!,
            summary = result.summary!!,
            img = result.img!!
        )
    }
}

/**
 * One drawn tarot card. No field has a default.
 */
class TarotResultRespVo {
    var title: String? = null
    var summary: String? = null
    var img: String? = null
}
