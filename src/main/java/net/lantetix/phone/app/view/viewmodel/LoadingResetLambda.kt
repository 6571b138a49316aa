/*
 * A suspend (collector, error) handler that sets the given view model's isLoading to false and
 * leaves the error and collector unused.
 */
package net.lantetix.phone.app.view.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Description:reset loading state when error occurs
 */
class LoadingResetLambda<T>(private val viewModel: ILoadingViewModel) : suspend (FlowCollector<T>, Throwable) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<T>,
        e: Throwable
    ) {
        viewModel.isLoading.value = false
    }
}
