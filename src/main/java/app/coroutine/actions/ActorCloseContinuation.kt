/*
 * Holds the saved state of a suspended StoreRealActor.close call; on resumption it stores the
 * result, marks label and re-enters close with itself as the continuation.
 */
package app.coroutine.actions

import androidx.paging.multicast.StoreRealActor
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation state of the suspending StoreRealActor.close call
class ActorCloseContinuation(
        val actor: StoreRealActor,
        continuation: Continuation<Any?>
) : ContinuationImpl(continuation) {
    var result: Any? = null
    var label: Int = 0
    var savedActor: StoreRealActor? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit and keeps the low bits, e.g. 1 becomes Int.MIN_VALUE + 1.
        this.label = label or Int.MIN_VALUE
        return actor.close(this)
    }
}
