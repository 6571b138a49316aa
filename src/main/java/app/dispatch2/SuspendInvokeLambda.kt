/*
 * Exposes a plain one-argument function as a suspend function, calling it directly.
 */
package app.dispatch2

internal class SuspendInvokeLambda(
    private val handler: Function1<Any?, Any?>,
) : suspend (Any?) -> Any? {

    override suspend fun invoke(value: Any?): Any? {
        return handler(value)
    }
}
