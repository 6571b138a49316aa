/*
 * Adapts a nullable-argument lambda to Observer so that separate wrappers around one lambda count
 * as the same observer.
 */
package net.lantetix.phone.app.view.fragment.member

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 把函式包成 Observer, 並以包裝的函式來比較是否相等
 */
internal class ObserverFunctionAdapter<T : Any>
constructor(private val function: (T?) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Accepts any Observer that is also a FunctionAdapter, not only this class.
     */
    override fun equals(other: Any?): Boolean =
            other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate

    override fun hashCode(): Int = function.hashCode()
}
