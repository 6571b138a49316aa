/*
 * Routes a find-password outcome into the view model: kind 0 treats the argument as a Throwable
 * for requestErrorState, and any other kind treats it as a MemberXResponseBean for requestSuccess.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.view.viewmodel.impl.MemberFindPasswordViewModel

class FindPasswordResultHandler(
    private val viewModel: MemberFindPasswordViewModel,
    private val kind: Int
) : Function1<Any, Unit> {

    override operator fun invoke(it: Any) {
        // Both branches end by setting loadingState to 2 after publishing their payload.
        when (kind) {
            0 -> {
                viewModel.requestErrorState.value = it as Throwable
                viewModel.loadingState.value = 2
            }
            else -> {
                viewModel.requestSuccess.value = it as MemberXResponseBean
                viewModel.loadingState.value = 2
            }
        }
    }

}
