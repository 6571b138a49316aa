/*
 * Holds the suspended state for a SelectImplementation call. On resumption it stores the incoming
 * result and sets the sign bit of labelBits. It then re-enters owner.b with itself so the state
 * machine continues from its saved label.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.selects.SelectImplementation

internal class SelectImplContinuation(
        @JvmField val owner: SelectImplementation<*>,
        completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    @JvmField var result: Any? = null
    @JvmField var labelBits: Int = 0
    @JvmField var implementation: SelectImplementation<*>? = null
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        labelBits = labelBits or Int.MIN_VALUE   // sign bit flags a resumed call for the state machine
        return owner.b(this)
    }
}
