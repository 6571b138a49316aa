/*
 * Reads the code from the verification code view with getOrEmpty and sends it, with the entry
 * phone, to the view model's OTP check.
 */
package net.lantetix.phone.app.view.fragment.pet

import net.lantetix.module.utils.extensions.getOrEmpty

class VerifyOtpAction internal constructor(private val fragment: PetPhoneVerificationFragment) : Function0<Unit> {

    override fun invoke() {
        val code = fragment.verificationCodeView.getOrEmpty()
        fragment.viewModel.verifyOtp(code, fragment.entryArgs.phone)
    }
}
