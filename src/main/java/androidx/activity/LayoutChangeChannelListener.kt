/*
 * Forwards a view's layout changes into a coroutine channel. The tag picks what is sent: 0 sends
 * the view's window position only when the bounds differ, 1 sends a full LayoutChangeEvent, and
 * any other tag sends Unit.
 */
package androidx.activity

import android.view.View
import kotlinx.coroutines.channels.ProducerScope
import reactivecircus.flowbinding.android.view.LayoutChangeEvent

class LayoutChangeChannelListener(
    @JvmField val tag: Int,
    @JvmField val producerScope: ProducerScope<Any?>
):
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // trySend never suspends, so when the channel is full or closed the value is dropped and
        // the layout pass is not blocked.
        when (tag) {
            0 -> if (left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom) {
                // Re-send the position only when the bounds have changed
                producerScope.trySend(view.positionInWindow())
            }
            1 -> producerScope.trySend(
                LayoutChangeEvent(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
            )
            else -> producerScope.trySend(Unit)
        }
    }
}
