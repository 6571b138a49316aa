/*
 * Handles a failed vote for a participant: it logs a warning with the error and sets the vote
 * response to false.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.EventMainViewModel

class VoteErrorHandler(
        private val viewModel: EventMainViewModel
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        viewModel.etLog.w("[voteWithParticipant] error -> $e")
        viewModel.voteToParticipantResponse.value = false
    }
}
