/*
 * Keeps the state of a suspended PageFetcherSnapshot.currentPagingState call: the fields hold the
 * snapshot, state holder, mutex and result across the suspension. invokeSuspend resumes by calling
 * currentPagingState again with this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.dispatch2

import androidx.paging.PageFetcherSnapshot
import androidx.paging.PageFetcherSnapshotState

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

import kotlinx.coroutines.sync.Mutex

// Suspended state of PageFetcherSnapshot.currentPagingState.
internal class PageFetcherSnapshotContinuation(
    @JvmField val enclosing: PageFetcherSnapshot<Any, Any>,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {

    @JvmField var snapshot: PageFetcherSnapshot<Any, Any>? = null
    @JvmField var holder: PageFetcherSnapshotState.Holder<Any, Any>? = null
    @JvmField var mutex: Mutex? = null
    @JvmField var result: Result<Any?> = Result.success(null)
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit marks the call as a resumption while keeping the low bits as the
        // resume point, e.g. label 1 becomes 0x80000001.
        this.label = this.label or Integer.MIN_VALUE
        return (enclosing::currentPagingState as Function1<Continuation<Any?>, Any?>)(this)
    }
}
