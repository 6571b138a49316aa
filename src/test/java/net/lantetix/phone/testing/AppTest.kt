package net.lantetix.phone.testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import io.reactivex.plugins.RxJavaPlugins
import java.time.Duration
import net.lantetix.module.common.interfaces.IEtBasePreference.IBasePref
import net.lantetix.phone.common.etprovider.EtDaoRepository
import net.lantetix.phone.common.etprovider.EtProvider
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer

/**
 * Shared set-up of the tests that run the program under Robolectric: Robolectric starts the
 * manifest's Application (EtApplication, which starts Koin); each test gets a fresh back-end
 * replacement (stubs/server) with the JVM proxy pointed at it; [idleUntil] runs the main looper
 * while the app's io threads (Rx, coroutines, Room) work; after the test Koin is stopped and Rx's
 * plugins reset, so the next test's Application can start afresh.
 */
/** The screens a test started; they are closed after it, so their late list updates don't reach the next test. */
internal val startedScreens = ArrayList<ActivityController<*>>()

@RunWith(AppTestRunner::class)
abstract class AppTest {

    lateinit var server: StubServer

    @Before
    fun startBackEnd() {
        server = StubServer().start().also { it.installProxy() }
    }

    @After
    fun stopBackEnd() {
        startedScreens.forEach { runCatching { it.pause().stop().destroy() } }
        startedScreens.clear()
        // The members are process-wide singletons; a sign-in must not outlive its test's back end.
        if (EtProvider.memberX.isLogin) EtProvider.memberX.logout()
        if (EtProvider.petMember.isLogin) EtProvider.petMember.logout()
        // The app data keeps the API list, config and cached lists in memory: the next test's app loads its own.
        EtProvider.appData.apply {
            setApiList(null); setConfigBean(null); setPreRollConfig(null); setPopularSearchBean(null); setCEventTabList(null)
        }
        // So are the app's settings (first run, update reminder, cover-ad times, tab order...): each test starts
        // from a fresh install's.
        EtProvider.preference.run {
            listOf(app(), showcase(), preRollAd(), videoAd(), coverAd(), video(), tabSettingsDisplayed(), tabSettingsHide(),
                memberX(), memberTask(), petMember(), cloudMessage(), event(), push(), develop(), premium(), location())
        }.forEach { (it as IBasePref).editor.clear() }
        // The app's database is a process-wide singleton too; the next test's app gets its own.
        EtDaoRepository.database?.close()
        EtDaoRepository.database = null
        stopKoin()
        RxJavaPlugins.reset()
        server.shutdown()
    }

    /** Runs the main looper, [stepMs] of its clock at a time, until [done] holds; fails after [timeoutMs]. */
    fun idleUntil(timeoutMs: Long = 30_000, stepMs: Long = 100, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
            if (done()) return
            check(System.currentTimeMillis() < end) { "idleUntil: not reached in $timeoutMs ms" }
            Thread.sleep(10)
        }
    }

    /** Idles the main looper through [ms] of its clock. */
    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Launches the program as Android does: the manifest's launcher entry. */
    fun launch(): ActivityController<Activity> {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        return start(intent)
    }

    /** Starts the activity an [intent] names (as the app built it) through its whole start-up. */
    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): ActivityController<Activity> {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().also { startedScreens += it }
    }

    /** The next activity [from] started (null if none), left for the next look. */
    fun nextStarted(from: Activity): Intent? = shadowOf(from).peekNextStartedActivity()
}
