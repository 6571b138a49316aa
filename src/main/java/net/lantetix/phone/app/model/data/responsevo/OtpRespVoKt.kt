/*
 * Maps a parsed OtpRespVo, including the retries and time it inherits, into an OtpBean that
 * carries the given response info.
 */
@file:JvmName("OtpRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.OtpBean

/**
 * 轉型為 [OtpBean]
 */
fun OtpRespVo.toOtp(resp: MemberXResponseBean): OtpBean {
    // The !! checks cannot throw here, because these getters return 0, an empty map or an empty
    // string in place of null.
    return OtpBean(
        expire = this.expireSec.secToMillis(), // 秒轉毫秒
        retries = this.retries!!,
        time = this.timeSec.secToMillis(), // 秒轉毫秒
        testCodeMap = this.testCodeMap!!,
        testUrl = this.testUrl!!,
        respInfo = resp
    )
}
