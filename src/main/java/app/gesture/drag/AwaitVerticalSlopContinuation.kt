// ContinuationImpl and PointerDirectionConfig are internal to their libraries.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.gesture.drag

import androidx.compose.foundation.gestures.PointerDirectionConfig
import androidx.compose.foundation.gestures.awaitVerticalTouchSlopOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/**
 * Holds the saved state of a suspended awaitVerticalTouchSlopOrCancellation call so that the call
 * can be resumed. ContinuationImpl(null) gives it no parent completion.
 */
class AwaitVerticalSlopContinuation protected constructor() :
    ContinuationImpl(null) {
    /**
     * The fields from here to pointerId are only stored. Nothing in this class reads them, so the
     * re-entered function must write them before it suspends and read them back after it resumes.
     */
    var onSlopReached: Function2<*, *, *>? = null
    var pointerDirectionConfig: PointerDirectionConfig? = null
    var awaitPointerEventScope: AwaitPointerEventScope? = null
    var totalDistance: Ref.LongRef? = null
    var pointerInputChange: PointerInputChange? = null
    var overSlop: Float = 0f
    var pointerId: Long = 0L
    /**
     * Outcome of the latest resume, kept so that the re-entered function can rethrow a failure or
     * use the value.
     */
    var result: Result<Any?> = Result.success(null)
    var stateFlags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR-ing in Int.MIN_VALUE sets only the sign bit and keeps the low 31 bits. For example, 1
        // becomes -2147483647, so the resume point survives while the set bit tells a resume apart
        // from a fresh call.
        this.stateFlags = this.stateFlags or Int.MIN_VALUE
        // Re-enters the suspended function; the saved state is read from this continuation, not the arguments.
        return (AwaitPointerEventScope::awaitVerticalTouchSlopOrCancellation
            as Function4<AwaitPointerEventScope?, PointerId, Function2<*, *, *>?, Continuation<Any?>, Any?>)
            .invoke(
                null,
                PointerId(0L),
                null,
                this
            )
    }
}
