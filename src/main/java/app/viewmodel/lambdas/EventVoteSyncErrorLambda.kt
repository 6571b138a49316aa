/*
 * Handles a failed server vote sync: it logs a warning, then loads votes from local data.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.EventMainViewModel

/**
 * Logs "[syncVoteFromServer]" warning and falls back to syncAvailableVotesFromLocal
 */
class EventVoteSyncErrorLambda(
    private val viewModel: EventMainViewModel
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.etLog.w("[syncVoteFromServer] $error")
        // Keeps the votes filled despite the server failure.
        viewModel.syncAvailableVotesFromLocal()
    }
}
