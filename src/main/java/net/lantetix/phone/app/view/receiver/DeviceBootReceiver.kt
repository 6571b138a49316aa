/*
 * Reloads all valid live reminders after the device finishes booting. Results go to
 * AlarmKoinModule with the context, and failures go to AlarmAllReminderErrorLogger. The repository
 * is injected through Koin with this receiver's log tag.
 */
package net.lantetix.phone.app.view.receiver

import app.alarm.AlarmKoinModule
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.phone.app.model.repository.repositories.ILiveReminderRepository
import net.lantetix.phone.kotlin.extension.async
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class DeviceBootReceiver : BroadcastReceiver(), KoinComponent {
  internal val logTag = "DeviceBootReceiver"

  private val reminderRepository by inject<ILiveReminderRepository> { parametersOf(logTag) }

  override fun onReceive(context: Context, intent: Intent) {
    // Any other action is ignored, so nothing is loaded.
    if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
      reminderRepository.getAllValidLiveReminders()
        .async()
        .subscribeBy(AlarmAllReminderErrorLogger(this, 2), AlarmKoinModule(context, 0))
    }
  }
}
