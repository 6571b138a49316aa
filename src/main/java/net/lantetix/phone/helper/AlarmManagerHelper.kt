/*
 * Schedules and cancels exact wake-up broadcasts to AlarmReceiver that carry a video id and fire
 * five minutes before that video's start time. Scheduling and cancelling both rebuild the
 * PendingIntent from the video id alone, so a cancel matches the alarm set for the same id.
 */
package net.lantetix.phone.helper

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import java.util.Calendar
import net.lantetix.phone.app.view.receiver.AlarmReceiver

object AlarmManagerHelper {

    /**
     * The request code is the video id narrowed to Int; an equal intent for the same id replaces
     * the earlier alarm.
     */
    private fun buildAlarmPendingIntent(context: Context, videoId: Long): PendingIntent {
        val intent = Intent(context, AlarmReceiver::class.java)
        intent.putExtra("KEY_ALARM_VIDEO_ID", videoId)

        return PendingIntent.getBroadcast(
            context.applicationContext,
            videoId.toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Returns false if the alarm service is unavailable, and may be called only on Android 12 or
     * later.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    fun canScheduleExactAlarms(context: Context): Boolean {
        val alarmManager = context.applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        return alarmManager?.canScheduleExactAlarms() ?: false
    }

    fun cancelAlarmForSendingNotification(context: Context, videoId: Long) {
        val alarmManager = context.applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        alarmManager?.cancel(buildAlarmPendingIntent(context, videoId))
    }

    fun setAlarmForSendingNotification(context: Context, videoStartTime: Long, videoId: Long) {
        val alarmManager = context.applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        // 設定直播前五分鐘的時間戳記，到時間時發送通知
        val timeInMillis = Calendar.getInstance().apply {
            this.timeInMillis = videoStartTime
            add(Calendar.MINUTE, -5)
        }.timeInMillis
        alarmManager?.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, buildAlarmPendingIntent(context, videoId))
    }
}
