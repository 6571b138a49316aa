/*
 * Wraps a Kotlin handler as an RxJava Consumer so view model code can subscribe with it, and each
 * emitted item is passed straight to the handler. handlerId is stored next to the handler but does
 * not change which code runs.
 */
package app.viewmodel.lambdas

import io.reactivex.functions.Consumer

/**
 * Consumer adapter that forwards RxJava values to the wrapped handler.
 */
class ViewModelEventRouter(
    val handlerId: Int,
    val handler: Function1<Any, Unit>
) : Consumer<Any> {
    /**
     * RxJava calls accept once per emitted item, and any exception thrown by the handler leaves
     * accept and reaches the stream.
     */
    override fun accept(extra: Any) {
        // Ids 0 to 28 and all other values share one call, so a new id needs no change here, and
        // the handler's Unit result is dropped.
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
            17 -> handler.invoke(extra)
            18 -> handler.invoke(extra)
            19 -> handler.invoke(extra)
            20 -> handler.invoke(extra)
            21 -> handler.invoke(extra)
            22 -> handler.invoke(extra)
            23 -> handler.invoke(extra)
            24 -> handler.invoke(extra)
            25 -> handler.invoke(extra)
            26 -> handler.invoke(extra)
            27 -> handler.invoke(extra)
            28 -> handler.invoke(extra)
            else -> handler.invoke(extra)
        }
    }
}
