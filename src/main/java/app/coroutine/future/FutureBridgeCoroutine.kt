/*
 * Mirrors a coroutine's outcome onto a CompletableFuture. A normal result completes the future,
 * and a cancellation or failure cause fails it; both go through FutureFailer.
 */
package app.coroutine.future

import java.util.concurrent.CompletableFuture
import java.util.function.BiFunction
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import futures.FutureFailer

internal class FutureBridgeCoroutine(
    context: CoroutineContext,
    private val future: CompletableFuture<Any?>
) : AbstractCoroutine<Any?>(context, true, true), BiFunction<Any?, Throwable?, Unit> {

    /**
     * The handled flag is ignored, so every cause fails the future.
     */
    override fun onCancelled(e: Throwable, handled: Boolean) {
        FutureFailer.failFuture(future, e)
    }

    override fun onCompleted(t: Any?) {
        FutureFailer.completeFuture(future, t)
    }

    // Cancels this coroutine; the arguments are ignored.
    override fun apply(value: Any?, cause: Throwable?) = cancel()
}
