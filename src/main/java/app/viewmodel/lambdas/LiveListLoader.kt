/*
 * Loads the live list for the view model's list tag. Refreshing starts when collection begins,
 * errors go to LiveListErrorSetter, ResetActionLambda runs on completion and each list reaches
 * LiveListCollector.
 */
package app.viewmodel.lambdas

import app.coroutine.actions.ResetActionLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import net.lantetix.phone.app.view.viewmodel.impl.LiveListViewModel

/**
 * A lambda/function used by:
 *  - LiveListViewModel
 */
class LiveListLoader (private val viewModel: LiveListViewModel) : suspend (CoroutineScope) -> Unit {

    /**
     * catch comes before onCompletion, so the reset action also runs after a handled error and
     * gets a null cause.
     */
    override suspend operator fun invoke(scope: CoroutineScope) = viewModel.boBuTingApiModel.getLiveListFlow(viewModel.listTag)
            .onStart { viewModel.listRefreshingStarter() }
            .catch { LiveListErrorSetter(viewModel)(this, it) }
            .onCompletion(ResetActionLambda(7, this.viewModel))
            .collect(LiveListCollector(viewModel))
}
