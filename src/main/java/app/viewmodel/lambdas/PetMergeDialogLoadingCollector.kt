/*
 * When invoked with a flow collector, turns the view model's dialog loading on; nothing is emitted
 * to the collector.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberMergeAccountViewModel

class PetMergeDialogLoadingCollector(private val viewModel: PetMemberMergeAccountViewModel) {

    suspend operator fun invoke(value: FlowCollector<*>) {
        viewModel.setDialogLoading(true)
    }
}
