package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.CacheFileViewModel

/**
 * Reads the view model tag and the error text on failure; nothing is reported
 */
class CacheFileErrorLogger(
    private val viewModel: CacheFileViewModel
) {
    /**
     * The error is neither emitted nor rethrown, so the failure ends here.
     */
    suspend operator fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<*>, error: Throwable) {
        viewModel.tag
        error.toString()
    }
}
