/*
 * Receives the outcome of a mood vote as a flow collector. True maps to Success and false to
 * Error, and then the loading state is set to 2.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.MoodVoteResult
import net.lantetix.phone.app.view.viewmodel.impl.NewsContentViewModel

class MoodVoteCollector(
        private val viewModel: NewsContentViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.moodVoteResult.value = when (value) {
            true -> MoodVoteResult.Success
            else -> MoodVoteResult.Error
        }
        viewModel.loadingState.value = 2
    }
}
