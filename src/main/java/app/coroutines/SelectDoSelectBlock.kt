/*
 * Runs the builder's doSelect and hands the outcome to builder.g through resumeUndispatched, or
 * through resumeUndispatchedWithException if doSelect throws.
 */
package app.coroutines

import kotlinx.coroutines.selects.SelectBuilderImpl
import kotlinx.coroutines.selects.resumeUndispatched
import kotlinx.coroutines.selects.resumeUndispatchedWithException

class SelectDoSelectBlock(private val builder: SelectBuilderImpl<Any?>) {

    suspend fun run() {
        val result = try {
            builder.doSelect()
        } catch (e: Throwable) {
            resumeUndispatchedWithException(builder.g, e)
            // Returning here skips the success resume, so only one of the two resume calls ever
            // runs.
            return
        }
        resumeUndispatched(builder.g, result)
    }
}
