/*
 * Loads cache files: the view model's flow runs its upstream work on the view model's IO
 * dispatcher, errors go to CacheFileErrorHandler and values go to CacheFileCollector.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import net.lantetix.phone.app.view.viewmodel.impl.CacheFileViewModel

/**
 * A lambda/function used by:
 *  - CacheFileViewModel
 */
class CacheFileLoader (private val viewModel: CacheFileViewModel) : suspend (CoroutineScope) -> Unit {

    /**
     * flowOn moves only the stages above it, so catch and collect run in the caller's context.
     */
    override suspend operator fun invoke(scope: CoroutineScope) = viewModel.cacheFiles
            .flowOn(viewModel.ioDispatcher)
            .catch(CacheFileErrorHandler(viewModel))
            .collect(CacheFileCollector(viewModel))
}
