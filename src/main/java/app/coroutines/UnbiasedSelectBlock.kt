/*
 * Runs the unbiased builder's doSelect and hands the outcome to builder.h through
 * resumeUndispatched, or through resumeUndispatchedWithException if doSelect throws.
 */
package app.coroutines

import kotlinx.coroutines.selects.UnbiasedSelectBuilderImpl
import kotlinx.coroutines.selects.resumeUndispatched
import kotlinx.coroutines.selects.resumeUndispatchedWithException

class UnbiasedSelectBlock(private val builder: UnbiasedSelectBuilderImpl<Any?>) {

    suspend fun run() {
        val result = try {
            builder.doSelect()
        } catch (e: Throwable) {
            resumeUndispatchedWithException(builder.h, e)
            // Returning here skips the success resume, so only one of the two resume calls ever
            // runs.
            return
        }
        resumeUndispatched(builder.h, result)
    }
}
