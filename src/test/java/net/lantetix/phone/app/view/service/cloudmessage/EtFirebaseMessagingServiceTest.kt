/*
 * Drives EtFirebaseMessagingService under Robolectric. Data messages go into onMessageReceived and
 * are checked through the shadow NotificationManager, while the token tests watch the push
 * registrations recorded in the stub server's store. A tap is checked by replaying the last intent
 * saved in a notification's content PendingIntent through the launcher, then reading what the
 * launcher starts next.
 */
package net.lantetix.phone.app.view.service.cloudmessage

import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.loadApiList
import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.google.firebase.messaging.RemoteMessage
import net.lantetix.phone.app.view.activity.ExtLauncherActivity
import net.lantetix.phone.app.view.activity.NewsContentActivity
import net.lantetix.phone.common.etprovider.IEtPreference
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A push message becomes a notification whose tap opens ExtLauncherActivity with the push bundle.
 * A new token, or the one kept when the launcher starts, is registered with the back end for news and pet push.
 */
class EtFirebaseMessagingServiceTest : AppTest() {
    private val app: Application by lazy { RuntimeEnvironment.getApplication() }
    /**
     * Built lazily, so each test gets one service instance on first use; create() runs its
     * onCreate.
     */
    private val service by lazy { Robolectric.buildService(EtFirebaseMessagingService::class.java).create().get() }

    @Before
    fun setUp() {
        // POST_NOTIFICATIONS is a runtime permission from Android 13 on, so it is granted before
        // any push.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /** Delivers a data message, a second of the clock after the last (a notification's id is the clock's time). */
    private fun push(type: String, id: String, message: String) {
        idle(1_000)
        // msgType picks the kind of push ("a" and "b" are shown, "zz" is dropped below), and
        // msgNews_id comes back later as the article's long extra.
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm").setData(
            mapOf("title" to "ET", "message" to message, "msgType" to type, "msgNews_id" to id, "msgUrl" to "")
        ).build())
    }

    /**
     * Keeps only posts that have both a tap target and body text, so entries lacking either, such
     * as a group summary, are not counted.
     */
    private fun posted() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        .allNotifications.filter { it.contentIntent != null && it.extras.getString("android.text") != null }

    @Test
    fun newsPushIsShownAndItsTapOpensTheArticle() {
        push("a", "1001", "Typhoon lands")
        push("b", "1002", "Lemon story")

        val shown = posted()
        // Compared as sets, so the order in which the two posts appear is not tested.
        assertEquals(setOf("Typhoon lands", "Lemon story"), shown.map { it.extras.getString("android.text") }.toSet())
        val tap = shadowOf(shown.first { it.extras.getString("android.text") == "Typhoon lands" }.contentIntent).savedIntents.last()
        assertEquals(ExtLauncherActivity::class.java.name, tap.component!!.className)

        GlobalContext.get().get<IEtPreference>().app().isFirstOpenApp = false
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val launcher = start(tap).get()
        // Waits until the launcher has started its next activity, without taking it off the queue.
        idleUntil { shadowOf(launcher).peekNextStartedActivity() != null }
        val opened = shadowOf(launcher).nextStartedActivity
        assertEquals(NewsContentActivity::class.java.name, opened.component!!.className)
        // The default of -1 makes a missing extra fail instead of matching.
        assertEquals(1001L, opened.getLongExtra("net.lantetix.ETstar.Id", -1))
    }

    @Test
    fun repeatedAndUnknownPushesAreDropped() {
        push("a", "1001", "Typhoon lands")
        // The same type and id a second time must not post again.
        push("a", "1001", "Typhoon lands")
        push("zz", "1003", "Unknown kind")

        // A list rather than a set, so a duplicate post of the same text would fail.
        assertEquals(listOf("Typhoon lands"), posted().map { it.extras.getString("android.text") })
    }

    @Test
    fun newTokenIsStoredAndRegisteredForNewsAndPetPush() {
        loadApiList()
        service.onNewToken("token-2")

        // Waits for two entries, because the news and pet registrations are separate requests.
        idleUntil { server.store.pushRegistrations.size >= 2 }
        assertEquals("token-2", CMPrefManager.registrationId)
        // Sorted and then reversed gives a fixed order whichever request arrived first: "pets/..."
        // sorts before "push/..." ('e' < 'u'), so after reversal "push/register" comes first.
        assertEquals(listOf("push/register", "pets/push/register"), server.store.pushRegistrations.map { it.path }.sorted().reversed())
    }

    @Test
    fun launcherRegistersTheKeptTokenForNewsAndPetPush() {
        // The token is stored before launch, so the launcher registers this kept token.
        CMPrefManager.setRegistrationId("token-9")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        launch()

        idleUntil { server.store.pushRegistrations.size >= 2 }
        // Both requests must carry the kept token in their "token" query parameter.
        assertEquals(listOf("token-9", "token-9"), server.store.pushRegistrations.map { it.query["token"] })
        assertEquals(setOf("push/register", "pets/push/register"), server.store.pushRegistrations.map { it.path }.toSet())
    }
}
