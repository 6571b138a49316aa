/*
 * Reacts to alarm broadcasts for live reminders. On Android S and later, a change in the exact
 * alarm permission reloads every valid reminder. A broadcast carrying a reminder id loads just
 * that reminder. Both lookups go through the repository, which is injected with this receiver's
 * log tag. Results go to AlarmReminderHandler and failures to AlarmErrorLogger, each tagged with
 * its own kind. The same class also builds the reminder notification and removes a reminder from
 * the repository.
 */
package net.lantetix.phone.app.view.receiver

import app.alarm.AlarmErrorLogger
import app.alarm.AlarmReminderHandler
import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.LiveReminderBean
import net.lantetix.phone.app.model.repository.repositories.ILiveReminderRepository
import net.lantetix.phone.helper.NotificationHelper
import net.lantetix.phone.kotlin.extension.async
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class AlarmReceiver : BroadcastReceiver(), KoinComponent {
  internal val logTag = "AlarmReceiver"

  /**
   * Resolved lazily through Koin on first use, with logTag as the parameter.
   */
  private val reminderRepository by inject<ILiveReminderRepository> { parametersOf(logTag) }

  /**
   * Fire-and-forget: the removal runs on the IO scheduler and its result is not observed.
   */
  internal fun removeLiveReminder(bean: LiveReminderBean) {
    reminderRepository.removeLiveReminder(bean)
      .subscribeOn(Schedulers.io())
      .subscribe()
  }

  internal fun sendNotification(context: Context, bean: LiveReminderBean) {
    val title = context.getString(R.string.live_remind_title)
    val message = bean.title
    val id = bean.id
    // The label combines type "j", the channel of group 2, the reminder id and its title, matching
    // the type and group used for the notification below.
    val gaLabel = NotificationHelper.buildGaLabel(
      "j",
      NotificationHelper.getChannelIdByGroup(context, 2),
      id,
      message,
      null
    )
    val bundle = bundleOf(
      "title" to title,
      "message" to message,
      "msgType" to "j",
      "msgNews_id" to id
    )
    NotificationHelper.Builder(title, message)
      .bundle(bundle)
      .gaLabel(gaLabel)
      .logInfo(bean.toString())
      .group(2)
      .build()
      .sendNotification(context)
  }

  override fun onReceive(context: Context, intent: Intent) {
    val action = intent.action
    // Defaults to 0 when the extra is missing, and 0 counts as no reminder, so such broadcasts are
    // ignored.
    val scheduleEventId = intent.getLongExtra(KEY_VIDEO_ID, 0L)
    // Checked first, so a permission-change broadcast reloads all reminders even if it also
    // carries an id.
    if (EtEnvironment.isAtLeastVersionS &&
      action == AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED
    ) {
      reminderRepository.getAllValidLiveReminders()
        .async()
        .subscribeBy(AlarmErrorLogger(this, 0), AlarmReminderHandler(context, this))
    } else if (scheduleEventId != 0L) {
      reminderRepository.getLiveReminder(scheduleEventId)
        .async()
        .subscribeBy(AlarmErrorLogger(this, 1), AlarmReminderHandler(this, context))
    }
  }

  companion object {
    /**
     * Intent extra key for the reminder id read in onReceive.
     */
    const val KEY_VIDEO_ID = "KEY_ALARM_VIDEO_ID"
  }
}
