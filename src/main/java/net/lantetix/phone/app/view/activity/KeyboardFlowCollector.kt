/*
 * Collects the keyboard monitor's visibility flow and logs each emitted value under the
 * MemberLoginActivity tag.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.module.KeyboardMonitor

class KeyboardFlowCollector(private val monitor: KeyboardMonitor, private val activity: MemberLoginActivity) {
    // Forwards the monitor's keyboard changes to the activity.
    suspend fun collect() {
        // collect suspends until the flow completes, so the caller has to run it in a coroutine of
        // its own.
        monitor.detectFlow()
            .collect { isVisible -> EtLog.cd("MemberLoginActivity", "[keyboard] visible $isVisible") }
    }
}
