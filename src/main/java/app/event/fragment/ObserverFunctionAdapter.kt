/*
 * Wraps a function as an androidx Observer and forwards each changed value to it. Equality and
 * hash follow the wrapped function, so two wrappers of one function compare equal.
 */
package app.event.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(private val kind: Int, private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override val functionDelegate: Function<*>
        get() = function

    /**
     * Any Observer that is also a FunctionAdapter with an equal delegate matches; kind plays no
     * part.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is Observer<*> && other is FunctionAdapter &&
                function == other.functionDelegate
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }
}
