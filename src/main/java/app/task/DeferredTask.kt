package app.task

import net.lantetix.phone.app.view.activity.BaseActivity
import net.lantetix.phone.app.view.activity.OneShotLayoutListener

/**
 * Posted once the shortcut bubble has been laid out (kind 3, OneShotLayoutListener): points the
 * bubble's triangle at the centre of the shortcut item at [position].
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
        val itemLocation = IntArray(2)
        val bubbleLocation = IntArray(2)
        itemView.getLocationInWindow(itemLocation)
        bubbleView.getLocationInWindow(bubbleLocation)
        bubbleView.setTriangleCenterX(itemLocation[0] - bubbleLocation[0] + itemView.width / 2f)
    }
}
