package net.lantetix.phone.app.view.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import net.lantetix.phone.app.model.repository.repositories.IPointTaskRepository
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberLoginViewModel
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The app's return to the foreground (EtApplication's tracker) and the external launcher's quick start. */
class ForegroundReturnTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()
    private val member get() = server.store.accounts.first { it.realm == "member" }
    private val petMember get() = server.store.accounts.first { it.realm == "pet" && it.mid == "2001" }
    private val config get() = EtProvider.appData.configBean

    /** The program launched by a signed-in member, now on the main shell; the launcher closed. */
    private lateinit var shell: ActivityController<Activity>

    @Before
    fun launchedAndOnTheMainShell() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        loadApiList()
        signIn()
        PetMemberLoginViewModel().also { it.login("0933333333", "petpass1") }
        idleUntil { EtProvider.petMember.isLogin }
        val main = launch()
        idleUntil { nextStarted(main.get()) != null }
        shadowOf(main.get()).nextStartedActivity
        shell = start(ExtIntentGenerator.buildMainIntent(app, false, LaunchBean(null, null, null, null, null, 0), false))
        main.pause().stop().destroy()
        idle()
    }

    /** A news push tapped while the app is in the background, as the notification hands it to the external launcher. */
    private fun pushIntent() = Intent(app, ExtLauncherActivity::class.java).putExtra("push_bundle", Bundle().apply {
        putString("title", "News"); putString("message", "Singer opens world tour in the capital")
        putString("msgType", "a"); putLong("msgNews_id", 1001L)
    })

    /** The DMP actions (entry, leave) the back end received after the first [from]. */
    private fun dmpActions(from: Int) = server.dmpEvents.drop(from).mapNotNull { it.body?.getAsJsonObject("click")?.get("action")?.asString }

    @Test
    fun returnRefreshesTheSessionAndAPushWithinHalfAnHourSkipsTheSplash() {
        idleUntil { "entry" in dmpActions(0) } // the launch's DMP entry is its own request
        val dmp = server.dmpEvents.size
        shell.pause().stop()
        // The app went to the background: the active user expires in 30 minutes.
        val left = System.currentTimeMillis()
        assertTrue(config.activeUserExpiredTime in left + 29 * 60_000..left + 30 * 60_000)

        val (token, petToken) = member.token to petMember.token
        shell.restart().resume()
        // Both members' keys are extended on the back end.
        idleUntil { member.token != token && petMember.token != petToken && dmpActions(dmp).size == 2 }
        assertEquals(listOf("entry", "leave"), dmpActions(dmp).sorted())
        assertEquals(0L, config.activeUserExpiredTime)
        // The resume cover ad of the config's launch ad is shown over the shell.
        idleUntil { nextStarted(shell.get()) != null }
        assertEquals(CoverAdActivity::class.java.name, shadowOf(shell.get()).nextStartedActivity.component?.className)
        idleUntil { GlobalContext.get().get<IPointTaskRepository>().cacheTasks.isNotEmpty() } // the point tasks come with their own answer

        shell.pause().stop()
        val ext = start(pushIntent()).get()
        idle()
        // Straight to the article, without the launcher screen's API list, config and two seconds.
        assertEquals(NewsContentActivity::class.java.name, shadowOf(ext).nextStartedActivity?.component?.className)
    }

    /** After the half hour the external launcher goes through the launcher screen again. */
    @Test
    fun aPushAfterHalfAnHourGoesThroughTheLauncherScreen() {
        shell.pause().stop()
        config.activeUserExpiredTime = System.currentTimeMillis() - 1
        val ext = start(pushIntent()).get()
        idle()
        assertNull(shadowOf(ext).nextStartedActivity)
        idleUntil { nextStarted(ext) != null }
        assertEquals(NewsContentActivity::class.java.name, shadowOf(ext).nextStartedActivity.component?.className)
    }
}
