/*
 * Builds a MemberXRegisterBean from the returned member id and the response bean.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.MemberXRegisterBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

/**
 * The `!!` throws NullPointerException if memberId reads null.
 */
fun MemberXRegisterRespVo.toMemberXRegister(resp: MemberXResponseBean) = MemberXRegisterBean(
    memberId = memberId!!,
    respInfo = resp
)
