/*
 * Subscribes a producer channel to layout changes of the first child of the activity's content
 * view through a KeyboardGlobalLayoutListener, suspends in awaitClose until the channel closes,
 * and then unregisters that listener through ListenerCleanupLambda kind 0.
 */
package app.listeners

import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import net.lantetix.phone.module.KeyboardGlobalLayoutListener
import net.lantetix.phone.module.KeyboardMonitor

class KeyboardLayoutProducer(private val monitor: KeyboardMonitor) {
    suspend fun ProducerScope<Any?>.produceLayout() {
        monitor.run {
            val content = activity.findViewById<View>(android.R.id.content)
            val contentGroup = content as? ViewGroup ?: return@run
            // If content is not a ViewGroup or has no child, the function returns at once and
            // registers nothing.
            val goal = contentGroup.getChildAt(0) ?: return@run
            KeyboardGlobalLayoutListener(goal, this, this@produceLayout).apply {
                goal.viewTreeObserver.addOnGlobalLayoutListener(this)
            }.let {
                awaitClose {
                    ListenerCleanupLambda(
                        0,
                        goal,
                        it
                    ).invoke()
                }
            }
        }
    }
}
