package app.task

import android.view.View
import androidx.core.view.doOnLayout
import net.lantetix.phone.app.view.activity.BaseActivity
import net.lantetix.phone.app.view.activity.OneShotLayoutListener

/**
 * Posted once the shortcut bubble has been laid out (kind 3, OneShotLayoutListener): once the
 * shortcut item at [position] is laid out too (the bar makes its items anew for a badge or a
 * picture), moves the bubble over that item, kept inside its parent, and points its triangle at
 * the item's centre.
 */
class DeferredTask(
    private val listener: OneShotLayoutListener,
    private val position: Int,
    private val kind: Int
) : Runnable {

    override fun run() {
        val activity = listener.owner.activity
        val itemView = BaseActivity.getShortcutContainer(activity)?.getViewAtPosition(position) ?: return
        val bubbleView = BaseActivity.getBubbleView(activity) ?: return
        itemView.doOnLayout {
            val itemLocation = IntArray(2)
            val bubbleLocation = IntArray(2)
            itemView.getLocationInWindow(itemLocation)
            bubbleView.getLocationInWindow(bubbleLocation)
            val itemCenterX = itemLocation[0] - bubbleLocation[0] + itemView.width / 2f
            val parentWidth = (bubbleView.parent as View).width
            val shift = (itemCenterX - bubbleView.width / 2f).coerceIn(-bubbleView.x, parentWidth - bubbleView.width - bubbleView.x)
            bubbleView.translationX += shift
            bubbleView.setTriangleCenterX(itemCenterX - shift)
        }
    }
}
