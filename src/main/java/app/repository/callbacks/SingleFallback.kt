/*
 * Error handler that ignores the Throwable and returns the Single given at construction.
 */
package app.repository.callbacks

import io.reactivex.Single

class SingleFallback(private val single: Single<*>) : (Throwable) -> Any {
    override fun invoke(error: Throwable): Any = single
}
