/*
 * Builds a CEventTabBean; the getters' empty-string defaults keep `!!` from throwing.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.CEventTabBean

fun CEventTabRespVo.toCEventTab() = CEventTabBean(
    name = name!!,
    id = id!!
)
