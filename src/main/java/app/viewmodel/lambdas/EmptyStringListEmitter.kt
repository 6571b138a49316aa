package app.viewmodel.lambdas

/**
 * Emits an empty list on failure
 */
class EmptyStringListEmitter {
    suspend operator fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<List<String>>, error: Throwable) {
        // An empty list is emitted in place of the error, which is not rethrown.
        collector.emit(emptyList())
    }
}
