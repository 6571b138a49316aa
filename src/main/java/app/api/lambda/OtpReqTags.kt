/*
 * Maps an integer type to the OTP request tag for one flow.
 */
package app.api.lambda

import net.lantetix.phone.app.model.repository.api.OtpApiModel

private class OtpReqTags(
    private val type: Int,
    private val model: OtpApiModel
) : Function0<String?> {

    override fun invoke() = when (type) {
        0 -> tag("change_or_forget_pwd")
        1 -> tag("register_or_login")
        else -> tag("verify")
    }

    /**
     * Every tag is built from the fixed prefix otp plus the affix chosen by type. Any type other
     * than 0 or 1 gives verify.
     */
    private fun tag(affix: String) = model.buildReqTag("otp" , affix)
}
