/*
 * Fold step that applies each thread-context element to the current thread and logs it in the
 * state's arrays.
 */
package app.util

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

@JvmField
val ThreadContextUpdater: (ThreadContextState, CoroutineContext.Element) -> ThreadContextState = { state, element ->
    if (element is ThreadContextElement<*>) {
        val oldValue = element.updateThreadContext(state.context)
        val index = state.index
        state.values[index] = oldValue
        // The old value and the element share one slot, and the index then moves past that slot.
        state.index = index + 1
        state.elements[index] = element as ThreadContextElement<Any?>
    }
    state
}
