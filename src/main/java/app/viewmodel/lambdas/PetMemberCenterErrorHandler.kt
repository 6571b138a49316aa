/*
 * Reacts to a member center load error by mode: mode 0 calls getPointInfo(false) and then
 * getDiscountInfo without touching loadingState, mode 1 clears loading and fetches discount info,
 * and any other mode only clears loading.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberCenterViewModel

class PetMemberCenterErrorHandler(
    private val viewModel: PetMemberCenterViewModel,
    private val mode: Int
) {

    suspend fun handleError(collector: FlowCollector<*>, throwable: Throwable?) {
        when (mode) {
            0 -> {

                viewModel.getPointInfo(false)
                viewModel.getDiscountInfo()
            }
            1 -> {
                viewModel.loadingState.value = false
                viewModel.getDiscountInfo()
            }
            else -> {

                viewModel.loadingState.value = false
            }
        }
    }
}
