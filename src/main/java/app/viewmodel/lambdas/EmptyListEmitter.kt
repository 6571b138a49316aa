/*
 * Matches the shape of a Flow catch action: it ignores the cause and emits an empty list in its
 * place.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector

class EmptyListEmitter : suspend (FlowCollector<List<Any>>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<List<Any>>,
                                         cause: Throwable) {
        collector.emit(emptyList())
    }
}
