package net.lantetix.phone.app.view.viewmodel

import net.lantetix.phone.app.model.data.bean.OtpBean

/**
 * An OTP sent to the phone: the first one of the screen or one the user asked again for.
 */
sealed class OtpResponse(val bean: OtpBean) {
    class FirstResponse(bean: OtpBean) : OtpResponse(bean)
    class ResendResponse(bean: OtpBean) : OtpResponse(bean)
}
