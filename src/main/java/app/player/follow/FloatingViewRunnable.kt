package app.player.follow

import net.lantetix.phone.widget.player.video.FloatingViewFollower

/**
 * Kind 0 only starts the helper and does not check isReleased.
 */
class FloatingViewRunnable(val owner: FloatingViewFollower, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> owner.floatingViewHelper.start()
            else -> {
                // Attach the floating view unless the follower was released, then post the start runnable.
                if (!owner.isReleased) {
                    val floatingView = owner.floatingView
                    val helper = owner.floatingViewHelper
                    helper.setFloatingView(floatingView)
                    helper.setRecyclerView(owner.recyclerView)
                    helper.setListener(owner.floatingViewListener)
                    helper.attachFloatingView()
                    val startRunnable = owner.startRunnable
                    // Starting is posted rather than called directly, so it runs on a later
                    // handler pass after the attach.
                    owner.handler.post(startRunnable)
                }
            }
        }
    }
}
