/*
 * Runs a reminder from start to end. LiveListViewModel stores a reminder, the alarm receiver is
 * called with that video id, and the posted notification's content intent is replayed through the
 * launcher into VideoHostActivity. Each stage waits with idleUntil because storing, posting and
 * loading finish later on the looper, not inside the call. The stages run in order: the reminder
 * is stored, then fired, then seen to be used up, and only then is the tap replayed.
 */
package net.lantetix.phone.app.view.receiver

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import net.lantetix.phone.app.model.data.bean.LiveReminderBean
import net.lantetix.phone.app.model.repository.repositories.ILiveReminderRepository
import net.lantetix.phone.app.view.activity.VideoHostActivity
import net.lantetix.phone.app.view.viewmodel.impl.LiveListViewModel
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.await
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.widget.player.video.frame.VideoData
import net.lantetix.phone.widget.player.video.frame.VideoPlayerHeadFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A reminded live's alarm posts the live notification, uses the reminder up, and the notification's tap opens that live's player. */
class LiveReminderNotificationTest : AppTest() {

    @Test
    fun firedReminderPostsTheLiveNotification_andItsTapOpensTheLive() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_COARSE_LOCATION)
        loadApiList()
        val now = System.currentTimeMillis()
        // Used only to poll the stored reminders before and after the alarm fires.
        val reminders = GlobalContext.get().get<ILiveReminderRepository> { parametersOf("test") }
        // The live starts 600,000 ms (ten minutes) from now and ends an hour from now.
        LiveListViewModel().setReminder(LiveReminderBean(9002L, now + 600_000L, now + 3_600_000L, "Basketball final replay"))
        // Waits until the stored reminder is readable, so the receiver fires only after storage
        // has finished.
        idleUntil { await(reminders.getAllValidLiveReminders()).isNotEmpty() }

        // The receiver is called directly, as the alarm would call it, with the video id as the
        // only extra.
        AlarmReceiver().onReceive(app, Intent(app, AlarmReceiver::class.java).putExtra(AlarmReceiver.KEY_VIDEO_ID, 9002L))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        idleUntil { notifications.allNotifications.isNotEmpty() }
        // The group's summary comes with it; the reminder is the one with the live's title.
        val shown = notifications.allNotifications.single { it.extras.getCharSequence("android.text") != null }
        assertEquals("Basketball final replay", shown.extras.getCharSequence("android.text"))
        // After firing, the valid reminder list must empty: the reminder is used up.
        idleUntil { await(reminders.getAllValidLiveReminders()).isEmpty() }

        // Cleared before the tap is replayed, so the launcher does not start as on a first open.
        GlobalContext.get().get<IEtPreference>().app().isFirstOpenApp = false
        // The last intent saved in the content PendingIntent is the one a tap would send.
        val launcher = start(shadowOf(shown.contentIntent).savedIntents.last()).get()
        idleUntil { nextStarted(launcher) != null }
        // The launcher forwards to a second activity. Starting it and casting it fails here if
        // that activity is not VideoHostActivity.
        val host = start(nextStarted(launcher)!!).get() as VideoHostActivity
        val head = host.supportFragmentManager.fragments.filterIsInstance<VideoPlayerHeadFragment>().single()
        // The id is read only once the head fragment's video data has loaded successfully.
        idleUntil { head.frameViewModel.videoData.value is VideoData.Success }
        assertEquals(9002L, head.frameViewModel.videoData.value!!.videoBean!!.id)
    }
}
