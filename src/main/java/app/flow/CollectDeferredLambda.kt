/*
 * collects a flow until its first value, passes it to the deferred, then cancels the receiving
 * scope's context to end collection.
 */
package app.flow

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow

internal suspend fun <T> CoroutineScope.collectDeferred(
    flow: Flow<T>,
    deferred: CompletableDeferred<T?>
) {
    try {
        flow.collect { result ->
            if (!deferred.complete(result)) {
                // complete returns false when the deferred already holds a result, so that value
                // is dropped.
                throw CancellationException()
            }
            coroutineContext.cancel()
        }
    } catch (throwable: Throwable) {
        // the waiting side gets the failure, the caller still sees it too
        deferred.completeExceptionally(throwable)
        throw throwable
    }
}
