/*
 * Asks the view model's pet OTP API model for an OTP for changing or forgetting a password. It
 * uses the account and password fixed at construction, and the incoming bean does not affect the
 * request.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.view.viewmodel.impl.PetPhoneInputViewModel

internal class PetChangePasswordOtpRequest(
    private val viewModel: PetPhoneInputViewModel,
    private val account: String,
    private val password: String
) {

    /**
     * 透過 pet api 向 server 要求 otp
     */
    suspend operator fun invoke(memberXResponseBean: MemberXResponseBean)
            = viewModel.petOtpApiModel.requestOtpForChangePasswordAndForgetPassword(account, password)
}
