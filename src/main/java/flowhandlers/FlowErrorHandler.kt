package flowhandlers

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/**
 * The error handlers of the invoice preference flows, by [kind]: 7 (write) still emits Unit, so
 * the caller goes on as after a write; 6 (read) and others emit nothing, so the screen keeps the
 * images it has. [completion] is not used.
 */
class FlowErrorHandler<T>(
    private val completion: Continuation<Unit>?,
    private val kind: Int
) : suspend (FlowCollector<T>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<T>, error: Throwable) {
        if (kind == 7) {
            @Suppress("UNCHECKED_CAST")
            (collector as FlowCollector<Unit>).emit(Unit)
        }
    }
}
