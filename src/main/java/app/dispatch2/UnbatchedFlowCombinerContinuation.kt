/*
 * Keeps the state of a suspended UnbatchedFlowCombiner.onNext call, holding the combiner, value,
 * mutex and index across the suspension. invokeSuspend records the result and re-enters onNext
 * with this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.dispatch2

import androidx.paging.UnbatchedFlowCombiner

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

import kotlinx.coroutines.sync.Mutex

// Suspended state of UnbatchedFlowCombiner.onNext.
internal class UnbatchedFlowCombinerContinuation(
    @JvmField val enclosing: UnbatchedFlowCombiner,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {

    @JvmField var combiner: UnbatchedFlowCombiner? = null
    @JvmField var value: Any? = null
    @JvmField var mutex: Mutex? = null
    @JvmField var index: Int = 0
    @JvmField var result: Result<Any?> = Result.success(null)
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Only the sign bit changes, so label 2 becomes 0x80000002 and the resume point survives
        // alongside the resumption flag.
        this.label = this.label or Integer.MIN_VALUE
        return (enclosing::onNext as Function3<Int, Any?, Continuation<Any?>, Any?>)(0, null, this)
    }
}
