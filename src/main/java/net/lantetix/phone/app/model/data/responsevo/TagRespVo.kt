/*
 * Holds a tag from a response; getters turn a null into 0L or an empty string, and toTag copies
 * the values into a TagBean.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.TagBean

class TagRespVo {
    var id: Long? = null
        get() = field ?: 0L
    var title: String? = null
        get() = field ?: ""
    var type: String? = null
        get() = field ?: ""
    var url: String? = null
        get() = field ?: ""
    var json: String? = null
        get() = field ?: ""
}

fun TagRespVo.toTag(): TagBean {
    // No !! here can throw, because each getter supplies its default.
    return TagBean(
        id = id!!,
        title = title!!,
        type = type!!,
        url = url!!,
        json = json!!
    )
}
