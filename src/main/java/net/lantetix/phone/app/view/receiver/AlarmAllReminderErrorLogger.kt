package net.lantetix.phone.app.view.receiver

import net.lantetix.module.utils.utils.EtLog

/**
 * Logs a failure to load the live reminders whose alarms are to be set again; [owner] names the
 * receiver that asked for them.
 */
class AlarmAllReminderErrorLogger(private val owner: Any, private val kind: Int) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        EtLog.e(owner.javaClass.simpleName, error, "[getAllValidLiveReminders] kind $kind: $error")
    }
}
