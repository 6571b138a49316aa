/*
 * Maps the temporary-code response to a bean. The code getter's "" fallback keeps `!!` from
 * throwing.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean

fun MemberXTempCodeRespVo.toBean(resp: MemberXResponseBean) = MemberXTempCodeBean(
    tempCode = code!!,
    resp = resp
)
