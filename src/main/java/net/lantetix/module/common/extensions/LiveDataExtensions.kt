/*
 * Subscribes for the owner's lifecycle and forwards only non-null values to the lambda, silently
 * dropping null emissions.
 */
package net.lantetix.module.common.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.observeNonNull(owner: LifecycleOwner, observer: (T & Any) -> Unit) {
    observe(owner, Observer { value ->
        if (value != null) {
            observer.invoke(value)
        }
    })
}
