/*
 * Inline value class that adapts a plain function into a LiveData Observer and forwards each
 * emitted value to it unchanged.
 */
package net.lantetix.phone.app.view.fragment.member

import androidx.lifecycle.Observer

@JvmInline
private value class ObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?> {

    override
    fun onChanged(value: Any?) = function(value)
}
