/*
 * Routes one of several phone input callbacks by kind: kinds 1 and 3 take a region code, kinds 0,
 * 2 and 4 take an error, and any other kind takes an OTP response. Each path writes view model
 * state. All kinds except 2 and 3 set loadingState to 2.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.OtpBean
import net.lantetix.phone.app.model.data.bean.RegionCodeBean
import net.lantetix.phone.app.view.viewmodel.impl.MemberPhoneInputViewModel

internal class MemberPhoneInputCallback(
        private val viewModel: MemberPhoneInputViewModel,
        private val kind: Int
) : (Any?) -> Unit {

    // kind decides which callback this instance stands for
    override fun invoke(p1: Any?) {
        // The argument must match the type this kind expects, or the cast throws; for example,
        // kind 3 given a Throwable fails here.
        when (kind){
            1, 3 -> onRegionCodeResult(p1 as RegionCodeBean)
            0, 2, 4 -> onError(p1 as Throwable)
            else -> response(p1 as OtpBean)
        }
    }

    private fun response(otpBean: OtpBean) {
        viewModel.otpResponse.value = otpBean
        viewModel.loadingState.value = 2
    }

    private fun onRegionCodeResult(result: RegionCodeBean) {

        when (kind) {
            1 -> {
                viewModel.setRegionCode(result)
                // After storing the chosen code, kind 1 also publishes the repository's cached
                // country list.
                viewModel.regionCodeList.value = viewModel.regionCodeRepository.cacheCountryList
                viewModel.loadingState.value = 2
            }
            else -> viewModel.setRegionCode(result)
        }
    }

    private fun onError(e: Throwable) {
        val errorState = e
        when (kind) {
            0 -> {
                // Kind 0 falls back to a one-item list holding the repository's default region
                // code.
                viewModel.regionCodeList.value = arrayListOf(viewModel.regionCodeRepository.defaultRegionCode)
                viewModel.loadingState.value = 2
            }
            // Kind 2 drops the error with no state change.
            2 -> {
            }
            else -> {
                // Only kind 4 reaches this branch, since onError is called just for kinds 0, 2 and
                // 4.
                viewModel.otpErrorState.value = errorState
                viewModel.loadingState.value = 2

            }
        }
    }
}
