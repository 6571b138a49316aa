/*
 * Fold step that counts thread-context elements: a fold from 0 yields the only element itself,
 * otherwise it yields the count.
 */
package app.util

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

@JvmField
val ThreadContextCounter: (Any?, CoroutineContext.Element) -> Any? = { c, e ->
    if (e is ThreadContextElement<*>) {
        val ic = (c as? Int) ?: 1
        if (ic == 0) e else ic + 1
    } else c
}
