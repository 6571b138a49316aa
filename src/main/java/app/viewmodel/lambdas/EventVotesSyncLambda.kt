/*
 * Invoking it makes the event view model resync its available votes from local data.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.EventMainViewModel

/**
 * A lambda/function used by:
 *  - EventMainViewModel
 */
class EventVotesSyncLambda (private val viewModel: EventMainViewModel) : () -> Unit {

    override operator fun invoke() {
        viewModel.syncAvailableVotesFromLocal()
    }
}
