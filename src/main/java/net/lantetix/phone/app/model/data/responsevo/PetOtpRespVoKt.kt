/*
 * Builds a PetOtpBean from an OTP response, converting expireSec and timeSec from seconds to
 * milliseconds and passing resp through as respInfo.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.PetOtpBean

fun PetOtpRespVo.toOtp(resp: MemberXResponseBean): PetOtpBean {
    return PetOtpBean(
        expire = expireSec.secToMillis(),
        retries = retries!!,
        time = timeSec.secToMillis(),
        testCode = testCode!!,
        testUrl = testUrl!!,
        respInfo = resp
    )
}
