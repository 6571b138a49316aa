/*
 * Acts as a callback that either schedules notification alarms for a list of reminders or delivers
 * a single reminder. Which one runs depends on the secondary constructor used. The primary
 * constructor is private, so only variants 0 and 1 can occur.
 */
package app.alarm

import android.content.Context
import net.lantetix.phone.app.model.data.bean.LiveReminderBean
import net.lantetix.phone.app.view.receiver.AlarmReceiver
import net.lantetix.phone.helper.AlarmManagerHelper

class AlarmReminderHandler private constructor(
    private val receiver: AlarmReceiver,
    private val context: Context,
    private val variant: Int
) : (Any?) -> Unit {

    // Schedules alarms for a list of reminders.
    constructor(context: Context, receiver: AlarmReceiver) : this(receiver, context, 0)

    // Sends the notification for a single reminder and removes it.
    constructor(receiver: AlarmReceiver, context: Context) : this(receiver, context, 1)

    override fun invoke(payload: Any?) {
        when (variant) {
            0 -> {
                // A payload that is not a list throws ClassCastException here. The element types
                // are not checked until each element is read in the loop.
                val reminders = payload as List<LiveReminderBean>
                // Unlike the Koin module path, this checks exact-alarm permission with no version
                // test, so a false result schedules nothing.
                if (AlarmManagerHelper.canScheduleExactAlarms(context)) {
                    receiver.logTag
                    reminders.toString()
                    for (liveReminderBean in reminders) {
                        AlarmManagerHelper.setAlarmForSendingNotification(
                            context,
                            liveReminderBean.startTime,
                            liveReminderBean.id
                        )
                    }
                }
            }
            else -> {
                val reminder = payload as LiveReminderBean
                // Sending comes before removal, so if sendNotification throws, the reminder is
                // left in place.
                receiver.sendNotification(context, reminder)
                receiver.removeLiveReminder(reminder)
            }
        }
    }
}
