/*
 * Requests a registration or login OTP for the phone number. The flow is wrapped for loading
 * state, member API errors go to ViewModelCallbacks, and results reach PetOtpCollector.
 */
package app.viewmodel.lambdas

import app.event.fragment.ViewModelCallbacks
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberRegisterViewModel
import net.lantetix.phone.kotlin.extension.catchMemberApiError

suspend fun PetMemberRegisterViewModel.petRegisterOtpRequester(phoneNumber: String) {
    apiModel.requestOtpForRegisterAndLogin(phoneNumber, null)
        .run { setupForLoading(this) }
        .catchMemberApiError(ViewModelCallbacks(this, 8))
        .collect(PetOtpCollector<Any>(this, 1))
}
