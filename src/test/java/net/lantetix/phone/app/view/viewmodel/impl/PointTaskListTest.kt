package net.lantetix.phone.app.view.viewmodel.impl

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.ExtIntentGenerator
import net.lantetix.phone.app.view.activity.LaunchBean
import net.lantetix.phone.common.constant.SCNewsList
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.model.repository.repositories.IPointTaskRepository
import net.lantetix.phone.module.TaskMonitor
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.await
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

/** The daily task list of a signed-in member, a task's reward collected once a day, and the task monitor's read task. */
class PointTaskListTest : AppTest() {

    /** Starts the program from its launcher entry (its permissions granted, as the user would) until it opens the next page (the API list is then known). */
    private fun startProgram() {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.POST_NOTIFICATIONS)
        val main = launch().get()
        idleUntil { org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null }
    }

    private fun points() = server.store.accounts.first { it.mid == "1001" }.points

    @Test
    fun dailySignInIsRewardedOncePerDay() {
        // signed in yesterday: the daily task starts afresh today
        server.store.accounts.first { it.mid == "1001" }.rewardedTasks["120"] = System.currentTimeMillis() / 1000 - 86400
        startProgram()
        var signedIn = false
        GlobalContext.get().get<IMemberXRepository> { parametersOf("test") }
            .login("886", "TW", "0912345678", "secret123").subscribe({ signedIn = true }, { throw it })
        idleUntil { signedIn }
        var tasks: List<MemberTaskBean>? = null
        GlobalContext.get().get<IPointTaskRepository>().memberTasks.subscribe({ tasks = it }, { throw it })
        idleUntil { tasks != null }
        val daily = tasks!!.filter { it.pointTaskInfo.type == 1 }
        val before = points()

        val list = PointTaskListViewModel(1, daily, TaskMonitor("test"))
        list.initList()
        assertTrue(list.mainList.value!!.isNotEmpty())
        val signIn = daily.first { it.pointTaskInfo.id == "120" }.pointTaskInfo
        list.getRewards(signIn)
        idleUntil { list.loadingState.value == false }
        assertEquals(signIn, list.rewardedTaskInfo.value)
        assertEquals(before + signIn.rewards, points())

        val again = PointTaskListViewModel(1, daily, TaskMonitor("test"))
        again.getRewards(signIn)
        idleUntil { again.loadingState.value == false }
        assertNull(again.rewardedTaskInfo.value)
        assertEquals(before + signIn.rewards, points())
    }

    /**
     * A member whose mall account is bound: three articles read (one of them twice) complete the read task; each read is
     * rewarded on the back end, and the monitor tells its screen, which pops the reward up.
     */
    @Test
    fun threeArticlesReadAreRewardedThroughTheTaskMonitor() {
        loadApiList()
        server.store.accounts.first { it.mid == "1001" }.apply {
            profile.addProperty("etmall_acct_id", "EM1001")
            // bound three days ago: the one-time binding task stays done
            rewardedTasks["1010"] = System.currentTimeMillis() / 1000 - 3 * 86400
        }
        signIn()
        await(GlobalContext.get().get<IPointTaskRepository>().memberTasks)
        val before = points()
        val popups = ArrayList<String>()
        val monitor = TaskMonitor("test").apply {
            setStateChangedListener(object : ITaskMonitor.IStateChangedListener {
                override fun onStateCompleted(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>) = Unit
                override fun onStateRewarded(taskIndex: Int, taskInfo: PointTaskInfoBean) { popups += taskInfo.id }
            })
        }

        listOf(1001L, 1002L, 1001L, 1003L).forEach { monitor.markNewsRead(it) }
        idleUntil { points() == before + 6 && popups.isNotEmpty() }
        assertEquals(3, monitor.newsReadCount)
        assertEquals(setOf("121"), popups.toSet())
    }

    /**
     * The main page announces the phone task's reward once. A tap on the message's Confirm button
     * closes the message and marks the reward announced, so neither the page's return nor the next launch shows it.
     */
    @Test
    fun rewardMessageClosesOnItsButtonAndIsNotAnnouncedAgain() {
        server.store.accounts.first { it.mid == "1001" }.apply {
            profile.addProperty("etmall_acct_id", "EM1001")
            // every task of the main page's check but the phone's is rewarded already
            listOf("1010", "1006", "1007", "120").forEach { rewardedTasks[it] = System.currentTimeMillis() / 1000 }
        }
        EtProvider.preference.app().isFirstOpenApp = false
        EtProvider.preference.showcase().editor.writeBoolean(SCNewsList.showcaseId, true)
        startProgram()
        // the program holds its task list before the member's first sync, which marks the rewards collected before it announced
        idleUntil { await(GlobalContext.get().get<IPointTaskRepository>().tasks).isNotEmpty() }
        signIn()
        await(GlobalContext.get().get<IPointTaskRepository>().memberTasks)
        val before = points()
        fun openMainPage() = start(ExtIntentGenerator.buildMainIntent(RuntimeEnvironment.getApplication(), false,
            LaunchBean(null, null, null, null, null, 0), false))
        fun message(page: Activity): View? = page.window.decorView.findViewById(R.id.point_task_reward_view)

        val shell = openMainPage()
        val page = shell.get()
        idleUntil { message(page)?.findViewById<TextView>(R.id.task_msg)?.isShown == true }
        idle(1000)
        assertTrue(message(page)!!.findViewById<TextView>(R.id.task_msg).text.contains("Verify your phone"))
        assertEquals(before + 20, points())

        // the user taps the message's button, where it is drawn
        val confirm = message(page)!!.findViewById<View>(R.id.reward_btn)
        val at = IntArray(2).also { confirm.getLocationInWindow(it) }
        val (x, y) = (at[0] + confirm.width / 2f) to (at[1] + confirm.height / 2f)
        val time = SystemClock.uptimeMillis()
        page.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        page.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle(1000)
        // the message's items still shown, if any, are named in the failure
        assertNull((message(page) as? android.view.ViewGroup)?.let { m -> (0 until m.childCount).map { m.getChildAt(it).findViewById<TextView>(R.id.task_msg)?.text } })

        // the main page returns, and the program is launched again: no message, nothing paid again
        shell.pause().stop().restart().start().resume()
        idle(3000)
        assertNull(message(page))
        val next = openMainPage().get()
        idle(3000)
        assertNull(message(next))
        assertEquals(before + 20, points())
    }
}
