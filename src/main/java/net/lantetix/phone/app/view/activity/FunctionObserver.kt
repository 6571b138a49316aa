/*
 * Adapts a function to a LiveData Observer, passing each new value straight to it. Because it is a
 * FunctionAdapter, equality and hash follow the wrapped function, so separate wrappers of one
 * function count as one observer.
 */
package net.lantetix.phone.app.view.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(it: Any?) = function(it)

    override fun getFunctionDelegate(): Function<*> = function

    // Two observers are equal when they wrap the same function.
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * The hash comes from the function, matching equals, so equal wrappers land in the same hash
     * bucket.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
