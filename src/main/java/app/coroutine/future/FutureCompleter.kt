package app.coroutine.future

import java.util.concurrent.CompletableFuture

/**
 * Completes a future with a value; returns whether this call completed it.
 */
object FutureCompleter {

    @JvmStatic
    fun <T> complete(future: CompletableFuture<T>, value: T): Boolean = future.complete(value)
}
