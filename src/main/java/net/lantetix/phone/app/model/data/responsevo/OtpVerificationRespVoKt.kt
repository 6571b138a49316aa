/*
 * Converts an OTP verification response into an OtpVerificationBean, keeping the retry count and
 * passing the second-based time through secToMillis.
 */
@file:JvmName("OtpVerificationRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.OtpVerificationBean

/**
 * 轉型為 [OtpVerificationBean]
 */
fun OtpVerificationRespVo.toOtpVerification(resp: MemberXResponseBean): OtpVerificationBean {
    // A missing retries or time reaches here as 0 through the getters, so !! does not throw.
    return OtpVerificationBean(
        retries = this.retries!!,
        time = this.timeSec.secToMillis(), // 秒轉毫秒
        respInfo = resp
    )
}
