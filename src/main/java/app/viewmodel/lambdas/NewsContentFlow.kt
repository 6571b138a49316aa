/*
 * Acts as a catch handler that drops any error and emits false to the Boolean collector instead,
 * so downstream collection ends normally.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.impl.NewsContentViewModel

/**
 * A lambda/function used by:
 *  - NewsContentViewModel
 */
class NewsContentFlow (
        private val viewModel : NewsContentViewModel,
        private val sourceId  : Long,
        private val sourceType: Short) : suspend (FlowCollector<Boolean>, Throwable) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<Boolean>, t: Throwable) {
        val logTag = viewModel.logTag
        // false is the only value sent after a failure.
        collector.emit(false)
    }
}
