package net.lantetix.phone.app.view.activity

import androidx.activity.p_2
import net.lantetix.phone.module.KeyboardMonitor

class KeyboardFlowCollector(private val monitor: KeyboardMonitor, private val activity: MemberLoginActivity) {
    // Forwards the monitor's keyboard changes to the activity.
    suspend fun collect() {
        // Suspends until the flow completes or the calling coroutine is cancelled.
        monitor.detectFlow()
            .collect(p_2(activity, 13))
    }
}
