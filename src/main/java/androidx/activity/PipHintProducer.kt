/*
 * Produces a stream of a view's window positions. If the view is already attached, the position is
 * sent at once and the scroll and layout listeners are added. The attach-state listener, which is
 * given both of those listeners, is always added.
 */
package androidx.activity

import android.view.View
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class PipHintProducer(@JvmField val view: View) {
    suspend fun ProducerScope<Any?>.produce() {
        val layoutListener = LayoutChangeChannelListener(0, this)
        val scrollListener = DragTouchListener(this, view)
        val attachStateListener = PipHintAttachStateListener(this, view, scrollListener, layoutListener)

        // Position and listeners are only set up here while attached, since the attach-state
        // listener receives both listeners.
        if (Api19Impl.isAttachedToWindow(view)) {
            // Make sure to send the initial position
            trySend(view.positionInWindow())
            view.viewTreeObserver.addOnScrollChangedListener(scrollListener)
            view.addOnLayoutChangeListener(layoutListener)
        }
        view.addOnAttachStateChangeListener(attachStateListener)

        // Suspends until collection is cancelled or the channel closes, then removes all three
        // listeners, so none of them outlives the flow.
        awaitClose {
            view.run {
                viewTreeObserver.removeOnScrollChangedListener(scrollListener)
                removeOnLayoutChangeListener(layoutListener)
                removeOnAttachStateChangeListener(attachStateListener)
            }
        }
    }
}
