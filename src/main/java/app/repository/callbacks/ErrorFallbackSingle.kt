/*
 * Turns any error into the same fallback Single: invoke passes its argument to onError, which
 * ignores the throwable and returns the fallback.
 */
package app.repository.callbacks

import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * Error handler that resumes with a fallback [Single] whatever the error.
 */
class ErrorFallbackSingle(
    private val fallback: Single<*>,
    private val index: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (index) {
        // A non-Throwable argument fails here with ClassCastException before onError runs.
        0 -> onError(p1 as Throwable)
        1 -> onError(p1 as Throwable)
        2 -> onError(p1 as Throwable)
        3 -> onError(p1 as Throwable)
        else -> onError(p1 as Throwable)
    }

    fun onError(throwable: Throwable): SingleSource<*> = when (index) {
        0 -> fallback
        1 -> fallback
        2 -> fallback
        3 -> fallback
        else -> fallback
    }
}
