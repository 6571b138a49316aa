/*
 * Provides a callback with a flow collector and an optional throwable as parameters, used to
 * update the pet member profile view model's loadingState.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberProfileViewModel

class PetMemberProfileFlowHandler(private val viewModel: PetMemberProfileViewModel,
                                  private val kind: Int) {

    suspend fun invokeByKind(flowCollector: FlowCollector<*>, throwable: Throwable?) {
        // Every kind sets loadingState to 2; the collector and throwable are ignored.
        when (kind) {
            0 -> viewModel.loadingState.value = 2
            1 -> viewModel.loadingState.value = 2
            else -> viewModel.loadingState.value = 2
        }
    }
}
