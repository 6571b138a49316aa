/*
 * Dispatches profile callbacks by the mode fixed at construction. Mode 0 and unlisted modes handle
 * errors, 1 applies member and district data, and 2 returns a follow-up member info stream; the
 * other modes return Unit.
 */
package app.viewmodel.lambdas

import io.reactivex.schedulers.Schedulers
import net.lantetix.phone.app.model.data.bean.MemberDistrictResponseBean
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.view.viewmodel.impl.ProfileViewModel
import app.repository.callbacks.ErrorFallbackHandler

internal class ProfileViewModelHandler(private val viewModel: ProfileViewModel, private val mode: Int) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = when (mode) {
        0 -> {
            viewModel.loadingState.value = 2
            viewModel.handleMemberError(it as Throwable)
            Unit
        }
        1 -> {
            // A null bean throws at the force-unwrap below, after the loading state and both
            // values are already set.
            val (bean, district) = it as Pair<MemberXInfoBean?, MemberDistrictResponseBean?>
            viewModel.loadingState.value = 2
            viewModel.memberInfo.value = bean
            viewModel.districtInfo.value = district
            viewModel.refreshAllItems(bean!!)
            Unit
        }
        2 -> {
            // The stream runs on the io scheduler and recovers from errors through
            // ErrorFallbackHandler; the caller must subscribe to it.
            val res = it as MemberXResponseBean
            viewModel.memberXRepository.memberInfo
                    .subscribeOn(Schedulers.io())
                    .map(MemberInfoResponseMapper(3, res))
                    .onErrorReturn(ErrorFallbackHandler(res, 3))
        }
        else -> {
            viewModel.loadingState.value = 2
            viewModel.handleMemberError(it as Throwable)
            Unit
        }
    }
}
