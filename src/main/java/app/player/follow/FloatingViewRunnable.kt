package app.player.follow

import net.lantetix.phone.widget.player.video.FloatingViewFollower

/**
 * Kind 0 only starts the helper and does not check whether the follower is attached.
 */
class FloatingViewRunnable(val owner: FloatingViewFollower, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> owner.floatingViewHelper.start()
            else -> {
                // Attach the floating view again while the follower is attached, then post the
                // invalidate runnable.
                if (owner.attached) {
                    owner.floatingViewHelper.apply {
                        floatingView = owner.floatingView
                        recyclerView = owner.recyclerView
                        listener = owner.floatingViewListener
                        attachFloatingView()
                    }
                    // Starting is posted rather than called directly, so it runs on a later
                    // handler pass after the attach.
                    owner.uiHandler.post(owner.invalidateRunnable)
                }
            }
        }
    }
}
