package app.dispatch2

import androidx.paging.SimpleProducerScope

import kotlinx.coroutines.Job

public class ProducerJobScope(
    @JvmField
    public val job: Job,
    @JvmField
    public val function: suspend (SimpleProducerScope<Any?>) -> Unit,
) : suspend (SimpleProducerScope<Any?>) -> Unit {

    // Closes the producer once the job completes, then runs the block.
    override suspend fun invoke(scope: SimpleProducerScope<Any?>) {
        // Registered before the block runs. If the job has already finished, the handler closes
        // the scope right away.
        job.invokeOnCompletion(ProducerCloseHandler(scope))
        function(scope)
    }
}
