/*
 * Suspends while collecting the keyboard monitor's flow, passing each emitted state to a collector
 * bound to the comment fragment.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.module.KeyboardMonitor

class KeyboardStateCollectJob(
    private val monitor: KeyboardMonitor,
    private val fragment: EtCommentFragment
) {
    suspend fun collectKeyboardState() {
        monitor.detectFlow()
            .collect(ReplyTargetCollector(fragment))
    }
}
