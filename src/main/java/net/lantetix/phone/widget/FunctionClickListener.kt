/*
 * Wraps an optional no-argument callback as a click listener. Every click invokes it whatever the
 * action value, and a null callback does nothing.
 */
package net.lantetix.phone.widget

import android.view.View

class FunctionClickListener(
    private val callback: (() -> Unit)?,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> callback?.invoke()
            1 -> callback?.invoke()
            else -> callback?.invoke()
        }
    }
}
