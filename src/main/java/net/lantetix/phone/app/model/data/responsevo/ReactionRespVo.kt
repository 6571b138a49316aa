/*
 * Holds one reaction's id, name, logo and color as read from a response, each defaulting to ""
 * when absent. It also converts a list of them into ReactionBean values in the same order.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.ReactionBean

class ReactionRespVo {
    var id: String? = null
        get() = field ?: ""
    var name: String? = null
        get() = field ?: ""
    var logo: String? = null
        get() = field ?: ""
    var color: String? = null
        get() = field ?: ""
}

/**
 * The getters turn absent fields into "", so these !! never throw.
 */
@JvmName("toReactionList")
fun List<ReactionRespVo>.toReactionList(): List<ReactionBean> = map {
    ReactionBean(
        id = it.id!!,
        name = it.name!!,
        logo = it.logo!!,
        color = it.color!!
    )
}
