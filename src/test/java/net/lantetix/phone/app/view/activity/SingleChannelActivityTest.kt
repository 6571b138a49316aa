/*
 * Drives SingleChannelActivity three ways under Robolectric: from a built bundle, through a later
 * new intent on the running screen, and from a tapped channel push that goes through the launcher.
 * Each test finds the one SingleChannelFragment, waits until its adapter holds titles, and reads
 * them with newsTitles. The first two tests load the API list before starting the screen.
 */
package net.lantetix.phone.app.view.activity

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import net.lantetix.phone.app.view.service.cloudmessage.EtFirebaseMessagingService
import net.lantetix.phone.common.etprovider.EtProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.view.fragment.SingleChannelFragment
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.newsTitles
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** A sub-channel of the bar opens its own single-channel list, newest first. */
class SingleChannelActivityTest : AppTest() {

    @Test
    fun subChannelShowsItsChannelsNews() {
        loadApiList()
        // The list URL's ch query carries the same id, 101, as the bean's first argument.
        val channel = SingleChannelBean(101, "Stars", "https://api.newsapp.example/etstar/v2/news/list?ch=101", "", 0, "")
        val args = SingleChannelActivity.BundleBuilder.with(channel, 1).setM1Title("News").setM2Title("Headlines")
            .setLaunchType(10).build()
        val activity = start(Intent(RuntimeEnvironment.getApplication(), SingleChannelActivity::class.java).putExtras(args)).get()
        // single() fails if the screen hosts no SingleChannelFragment or more than one.
        val fragment = (activity as SingleChannelActivity).supportFragmentManager.fragments
            .filterIsInstance<SingleChannelFragment>().single()
        // Waiting here keeps the assertion below from reading the adapter before the list arrives.
        idleUntil { newsTitles(fragment.getAdapter()).isNotEmpty() }
        assertEquals(listOf("Singer opens world tour in the capital", "Film festival names its jury", "Drama series wins three awards"),
            newsTitles(fragment.getAdapter()))
    }

    /** A new intent for another channel turns the open list to that channel's news. */
    @Test
    fun newIntentShowsTheNewChannel() {
        loadApiList()
        val app = RuntimeEnvironment.getApplication()
        val stars = SingleChannelBean(101, "Stars", "https://api.newsapp.example/etstar/v2/news/list?ch=101", "", 0, "")
        val sports = SingleChannelBean(102, "Sports", "https://api.newsapp.example/etstar/v2/news/list?ch=102", "", 0, "")
        val screen = start(Intent(app, SingleChannelActivity::class.java)
            .putExtras(SingleChannelActivity.BundleBuilder.with(stars, 1).setM1Title("News").setM2Title("Headlines").build()))
        // The controller hands this second bundle to the same running activity, and idle() lets
        // the switch to channel 102 run.
        screen.newIntent(Intent(app, SingleChannelActivity::class.java)
            .putExtras(SingleChannelActivity.BundleBuilder.with(sports, 1).setM1Title("News").setM2Title("Headlines").build()))
        idle()
        // Looked up after the new intent, so single() also fails if the switch added a second
        // fragment.
        val fragment = (screen.get() as SingleChannelActivity).supportFragmentManager.fragments
            .filterIsInstance<SingleChannelFragment>().single()
        idleUntil { newsTitles(fragment.getAdapter()).isNotEmpty() }
        // These are channel 102's titles, so a list still showing Stars fails here.
        assertEquals(listOf("Home side wins the basketball final", "Marathon record falls in the rain", "Baseball season opens on Saturday"),
            newsTitles(fragment.getAdapter()))
    }

    /** A channel push ("d") opens that channel's list when tapped. */
    @Test
    fun channelPushOpensItsList() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_COARSE_LOCATION)
        // A data message with msgType "d" and channel id 101 in msgNews_id, given to a freshly
        // created messaging service.
        Robolectric.buildService(EtFirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage.Builder("sender@fcm")
            .setData(mapOf("title" to "ET", "message" to "Stars", "msgType" to "d", "msgNews_id" to "101",
                "msgUrl" to "https://api.newsapp.example/etstar/v2/news/list?ch=101")).build())
        // Picks the posted notification whose text is "Stars" and that has a content intent;
        // single() fails on none or several.
        val note = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .single { it.contentIntent != null && it.extras.getString("android.text") == "Stars" }

        EtProvider.preference.app().isFirstOpenApp = false
        // The last intent saved in the notification's PendingIntent is the one a tap starts, here
        // the launcher.
        val launcher = start(shadowOf(note.contentIntent).savedIntents.last()).get()
        idleUntil { nextStarted(launcher) != null }
        // The cast fails if the launcher started some other screen.
        val list = start(shadowOf(launcher).nextStartedActivity).get() as SingleChannelActivity
        val fragment = list.supportFragmentManager.fragments.filterIsInstance<SingleChannelFragment>().single()
        // Channel 101's list holds three titles.
        idleUntil { newsTitles(fragment.getAdapter()).size == 3 }
    }
}
