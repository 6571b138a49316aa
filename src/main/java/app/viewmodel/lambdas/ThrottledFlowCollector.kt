package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job
import kotlin.jvm.internal.Ref
import net.lantetix.phone.app.view.viewmodel.impl.CEventChannelViewModel
import net.lantetix.phone.module.DateTimeManager

class ThrottledFlowCollector(startTime: Ref.LongRef,
                             viewModel: CEventChannelViewModel) : suspend (FlowCollector<List<Any>>, Throwable) -> Unit {
    private val viewModel: CEventChannelViewModel
    private val startTime: Ref.LongRef

    // Within one second of startTime the empty list is emitted after a delay in the collecting coroutine
    override suspend operator fun invoke(collector: FlowCollector<List<Any>>,
                                         error: Throwable) {
        val now: Long = DateTimeManager.getCurrentTimeInMillis()
        val elapse: Long = now - startTime.element
        // Example: a failure 300 ms after startTime hands 300 to the delayed emitter. The waiting
        // scope's job replaces the view model's stored job reference.
        if (elapse < 1000) {
            coroutineScope {
                viewModel.job = coroutineContext.job
                DelayedEmptyEmitter(elapse, collector as FlowCollector<Any?>).execute()
            }
        } else {
            // At one second or later the empty list is emitted at once.
            collector.emit(emptyList())
        }
    }

    init {
        this.viewModel = viewModel
        this.startTime = startTime
    }
}
