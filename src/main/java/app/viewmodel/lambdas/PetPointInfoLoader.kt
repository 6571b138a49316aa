/*
 * Fetches the pet member center's point info and passes it to PointInfoCollector. The loading
 * state is set on start according to forceRefresh. Errors are handed to ErrorBeanEmitter with the
 * collector.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberCenterViewModel

class PetPointInfoLoader(
    private val viewModel: PetMemberCenterViewModel,
    private val forceRefresh: Boolean
) {

    suspend fun load() {
        viewModel.pointApiModel.getPointInfo()
            .onStart { PetMemberLoadingStateSetter(forceRefresh, viewModel)(this) }
            .catch { ErrorBeanEmitter(this).execute() }
            .onCompletion {
                // onCompletion sits after catch, so an error that catch handles arrives here with
                // a null cause. Only an error thrown inside catch itself reaches this step as the
                // cause.
                PetMemberCenterErrorHandler(
                    viewModel = viewModel,
                    mode = 2
                ).handleError(this, it)
            }
            .collect(PointInfoCollector(viewModel))
    }
}
