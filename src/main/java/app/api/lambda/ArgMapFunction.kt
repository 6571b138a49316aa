package app.api.lambda

import io.reactivex.functions.Function

/**
 * Adapts a Kotlin one-argument [mapper] to an RxJava [Function], so it can be handed to
 * `Single.map`; [kind] names the call site that built it.
 */
class ArgMapFunction<T, R>(
    private val kind: Int,
    private val mapper: (T) -> R
) : Function<T, R> {

    override fun apply(t: T & Any): R = mapper(t)
}
