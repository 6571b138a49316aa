/*
 * Logs a pet member in by country code and phone number. The login flow is wrapped for loading
 * state, member API errors go to ViewModelCallbacks, and results reach LoginResultCollector.
 */
package app.viewmodel.lambdas

import app.event.fragment.ViewModelCallbacks
import app.login.LoginResultCollector
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberLoginViewModel
import net.lantetix.phone.kotlin.extension.catchMemberApiError

suspend fun PetMemberLoginViewModel.petLoginCollector(countryCode: String, phoneNumber: String) {
    petMemberRepository.login(countryCode, phoneNumber)
        .run { setupForLoading(this) }
        .catchMemberApiError(ViewModelCallbacks(this, 7))
        .collect(LoginResultCollector(2, this, countryCode, phoneNumber))
}
