/*
 * Sets the profile loading state to 1 when invoked; the collector passed in is not used.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberProfileViewModel

class PetMemberProfileFlowCollector(private val viewModel: PetMemberProfileViewModel) {

    internal suspend operator fun invoke(collector: FlowCollector<*>) {
        viewModel.loadingState.value = 1
    }
}
