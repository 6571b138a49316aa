package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector

import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel

/**
 * Marks the comment view model as loading other data.
 */
class OtherLoadingUpdater(
    val viewModel: CommentViewModel
) : suspend (FlowCollector<*>) -> Unit {
    /**
     * The collector argument is ignored; each call only sets isOtherLoading to true.
     */
    override suspend fun invoke(extra: FlowCollector<*>) {
        viewModel.isOtherLoading.value = true
    }
}
