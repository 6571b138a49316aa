/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer, so it can be passed where a
 * subscriber callback is expected; each value received goes unchanged to handler.
 */
package app.viewmodel.lambdas

import io.reactivex.functions.Consumer

/**
 * Consumer adapter that forwards RxJava values to the wrapped handler.
 */
class IdRoutedConsumer(
    val handlerId: Int,
    val handler: Function1<Any, Unit>
) : Consumer<Any> {
    override fun accept(extra: Any) {
        // Every handlerId, 0 through 16 and any other value, runs the same call, so the id never
        // changes which code runs, and the handler's Unit result is dropped.
        when (handlerId) {
            0 -> handler.invoke(extra)
            1 -> handler.invoke(extra)
            2 -> handler.invoke(extra)
            3 -> handler.invoke(extra)
            4 -> handler.invoke(extra)
            5 -> handler.invoke(extra)
            6 -> handler.invoke(extra)
            7 -> handler.invoke(extra)
            8 -> handler.invoke(extra)
            9 -> handler.invoke(extra)
            10 -> handler.invoke(extra)
            11 -> handler.invoke(extra)
            12 -> handler.invoke(extra)
            13 -> handler.invoke(extra)
            14 -> handler.invoke(extra)
            15 -> handler.invoke(extra)
            16 -> handler.invoke(extra)
            else -> handler.invoke(extra)
        }
    }
}
