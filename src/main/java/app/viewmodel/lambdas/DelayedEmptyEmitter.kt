package app.viewmodel.lambdas

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class DelayedEmptyEmitter(
    private val delayMillis: Long,
    private val collector: FlowCollector<Any?>
) {

    /**
     * With delayMillis 300 this waits 700 ms. At 1000 or more it emits at once.
     */
    suspend fun execute() {
        // waits out the rest of one second before emitting
        delay(1000L - delayMillis)
        collector.emit(emptyList<Any>())
    }

}
