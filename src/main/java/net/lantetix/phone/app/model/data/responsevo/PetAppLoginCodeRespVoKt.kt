/*
 * Wraps the cross-app login code from a response into a PetAppLoginCodeBean.
 */
@file:JvmName("PetAppLoginCodeRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.PetAppLoginCodeBean

/**
 * 轉型為 [PetAppLoginCodeBean]
 */
fun PetAppLoginCodeRespVo.toBean(resp: MemberXResponseBean): PetAppLoginCodeBean {
    // An absent code reads as an empty string, so !! does not throw.
    return PetAppLoginCodeBean(
        code = this.code!!,
        resp = resp
    )
}
