// SuspendLambda and Result.throwOnFailure are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.gesture.drag

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * A suspend lambda over a CoroutineScope that calls flingController.performFling once. It
 * completes with Unit after that call finishes.
 */
class FlingSuspendLambda(
    val flingController: FlingController,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), kotlin.jvm.functions.Function2<Any?, Any?, Any?> {

    var resumeLabel: Int = 0

    /**
     * The scope value is ignored. Only the controller and the new completion are carried into the
     * new instance.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return FlingSuspendLambda(flingController, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each call runs a fresh instance, so this one's resumeLabel stays 0 and it can be invoked
        // repeatedly.
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as FlingSuspendLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        var label = this.resumeLabel
        if (label != 0) {
            if (label == 1) {
                result.throwOnFailure()
            } else {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        } else {
            result.throwOnFailure()
            // Label 1 is set before performFling starts. If the call suspends, the resume enters
            // the label-1 branch, which only rethrows a failure and does not start a second fling.
            this.resumeLabel = 1
            if (suspend { flingController.performFling() }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED)
            {
                return COROUTINE_SUSPENDED
            }
        }
        return Unit
    }
}
