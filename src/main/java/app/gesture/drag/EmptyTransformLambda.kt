// SuspendLambda is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.gesture.drag

import androidx.compose.foundation.gestures.TransformScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * A two-argument suspend lambda taking a TransformScope and a continuation. Its body returns Unit
 * at once and never suspends.
 */
class EmptyTransformLambda(
    completion: Continuation<Any?>?) :
    SuspendLambda(2, completion),
    kotlin.jvm.functions.Function2<Any?, Any?, Any?>  {
    /**
     * The value is ignored because the body never uses the scope. Only the new completion is
     * bound.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return EmptyTransformLambda(completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as TransformScope
        val continuation = p2 as Continuation<Any?>
        // Each call builds a fresh instance with the caller's continuation as its completion and
        // runs the body directly. The result is therefore always Unit and never
        // COROUTINE_SUSPENDED.
        return EmptyTransformLambda(continuation).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return Unit
    }
}
