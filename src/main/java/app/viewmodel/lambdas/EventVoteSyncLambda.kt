package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.EventMainViewModel

/**
 * Syncs the available votes from local data
 */
class EventVoteSyncLambda(
    private val viewModel: EventMainViewModel
) : () -> Unit {
    /**
     * Takes no input; every call re-reads votes from local data.
     */
    override fun invoke() {
        viewModel.syncAvailableVotesFromLocal()
    }
}
