/*
 * Rebuilds a throwable through the stored reflective constructor; kind selects the arguments:
 * message and cause, message only, cause only, or none.
 */
package app.util

import java.lang.reflect.Constructor

class ThrowableFactory(
    val constructor: Constructor<*>,
    val kind: Int
) : (Throwable) -> Throwable {
    override fun invoke(p1: Throwable): Throwable {
        return when (kind) {
            KIND_WRAPPING -> constructor.newInstance(p1.message, p1) as Throwable
            // A constructor without a cause parameter gets the original throwable attached through
            // initCause afterwards.
            KIND_MESSAGE -> (constructor.newInstance(p1.message) as Throwable).also { it.initCause(p1) }
            KIND_CAUSE -> constructor.newInstance(p1) as Throwable
            else -> (constructor.newInstance() as Throwable).also { it.initCause(p1) }
        }
    }

    private companion object {
        const val KIND_WRAPPING = 0
        const val KIND_MESSAGE = 1
        const val KIND_CAUSE = 2
    }
}
