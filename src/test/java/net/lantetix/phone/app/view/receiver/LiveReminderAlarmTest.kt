/*
 * Checks which alarms AlarmKoinModule's invoke leaves in Robolectric's shadow AlarmManager for a
 * list of two reminders, and that AlarmManagerHelper's cancel removes only the alarm for one video
 * id. JUnit builds a new instance for each test, so each test's expected trigger times come from
 * the same now that its reminders were built from. Each test sets the exact-alarm flag first,
 * because it lives on the shadow class rather than on the instance, and tearDown puts it back to
 * true.
 */
package net.lantetix.phone.app.view.receiver

import android.app.AlarmManager
import android.content.Context
import app.alarm.AlarmKoinModule
import net.lantetix.phone.app.model.data.bean.LiveReminderBean
import net.lantetix.phone.helper.AlarmManagerHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import net.lantetix.phone.testing.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/**
 * The live reminder alarm: what the boot receiver's re-arm and the live list's reminder switch
 * leave in the AlarmManager.
 */
@RunWith(AppTestRunner::class)
class LiveReminderAlarmTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    private val hour = 3_600_000L
    /**
     * Read once per test instance. For example, the first reminder starts at now + 3,600,000 ms,
     * so its alarm is expected at now + 3,300,000.
     */
    private val now = System.currentTimeMillis()
    /**
     * Reminder 12 has an empty title and is still expected to get its own alarm.
     */
    private val reminders = listOf(
        LiveReminderBean(11L, now + hour, now + 2 * hour, "Morning news live"),
        LiveReminderBean(12L, now + 3 * hour, now + 4 * hour, "")
    )

    @After
    fun tearDown() {
        // Restores the flag so a test that turned it off doesn't leave later tests unable to
        // schedule exact alarms.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    @Test
    fun reArmSetsOneExactWakeUpAlarmPerReminderFiveMinutesEarlyAndCancelDropsOnlyItsOwn() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // invoke is called directly with the reminder list, as the re-arm after boot calls it.
        AlarmKoinModule(context, 0).invoke(reminders)

        // Sorting by trigger time keeps the assertions independent of the order the shadow stores
        // the alarms in.
        val alarms = shadowOf(alarmManager).scheduledAlarms.sortedBy { it.triggerAtMs }
        // 300,000 ms is five minutes, so an alarm at now + 3,600,000 fires at now + 3,300,000.
        assertEquals(listOf(now + hour - 300_000L, now + 3 * hour - 300_000L), alarms.map { it.triggerAtMs })
        assertTrue(alarms.all { it.type == AlarmManager.RTC_WAKEUP && it.isAllowWhileIdle })
        // The shadow of each PendingIntent gives back the intent that the alarm would deliver.
        val intents = alarms.map { shadowOf(it.operation).savedIntent }
        // A missing extra reads as the default 0, which matches neither id.
        assertEquals(listOf(11L, 12L), intents.map { it.getLongExtra(AlarmReceiver.KEY_VIDEO_ID, 0L) })
        assertEquals(AlarmReceiver::class.java.name, intents.first().component?.className)

        // The live list's "remind me" off cancels that video's alarm only.
        AlarmManagerHelper.cancelAlarmForSendingNotification(context, 11L)
        // Only 12 should remain. The two alarms' pending intents must therefore differ enough for
        // the cancel to match only 11's.
        assertEquals(listOf(12L), shadowOf(alarmManager).scheduledAlarms
            .map { shadowOf(it.operation).savedIntent.getLongExtra(AlarmReceiver.KEY_VIDEO_ID, 0L) })
    }

    @Test
    fun withoutTheExactAlarmPermissionTheReArmSetsNothing() {
        // With the permission off, not even an inexact alarm may be left.
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        AlarmKoinModule(context, 0).invoke(reminders)
        assertTrue(shadowOf(alarmManager).scheduledAlarms.isEmpty())
    }
}
