// SuspendLambda is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.gesture.drag

import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * A suspend lambda over a ScrollScope that sends one fixed delta to the scroller, tagged as
 * NestedScrollSource.Wheel. It completes without suspending.
 */
class WheelScrollLambda( val scroller: ScrollDispatcher, val delta:Long,completion: Continuation<Any?>? ) :
    SuspendLambda(2, completion),
    kotlin.jvm.functions.Function2<Any?, Any?, Any?> {
    /**
     * Set by create from its value argument. invokeSuspend casts it back to ScrollScope, so it
     * must be set before the body runs.
     */
    var scrollScope: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = WheelScrollLambda(scroller, delta, completion as Continuation<Any?>)
        lambda.scrollScope = value
        return lambda
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each call runs a new instance that holds p1 as its scope. invokeSuspend keeps no resume
        // label and ignores result.
        return (create(p1 as ScrollScope, p2 as Continuation<*>) as WheelScrollLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend( result: Result<Any?> ): Any? {
        val scope: ScrollScope = this.scrollScope as ScrollScope
        // dispatchScroll is called directly rather than as a suspending call, so the lambda always
        // returns Unit.
        scroller.dispatchScroll( scope, delta, NestedScrollSource.Wheel )
        return Unit
    }
}
