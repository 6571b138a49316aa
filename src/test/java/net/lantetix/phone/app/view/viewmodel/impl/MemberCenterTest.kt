package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.model.repository.repositories.IPointTaskRepository
import net.lantetix.phone.module.TaskMonitor
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.signIn
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterPetAreaBean
import net.lantetix.phone.widget.recyclerview.utils.PLTempCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import androidx.core.graphics.ColorUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.MainPageActivity
import net.lantetix.phone.app.view.activity.WebViewActivity
import net.lantetix.phone.app.view.activity.nextScreen
import net.lantetix.phone.app.view.fragment.member.MemberCenterFragment
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.utils.EtIntent
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

/** The member centre's view model loads the signed-in member's tasks, the points shop and the pet area; its partner page's temp code. */
class MemberCenterTest : AppTest() {

    /** Starts the program from its launcher entry (its permissions granted, as the user would) until it opens the next page (the API list is then known). */
    private fun startProgram() {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.POST_NOTIFICATIONS)
        val main = launch().get()
        idleUntil { org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null }
    }

    @Test
    fun memberCentreLoadsTasksAndShopItems() {
        startProgram()
        var signedIn = false
        GlobalContext.get().get<IMemberXRepository> { parametersOf("test") }
            .login("886", "TW", "0912345678", "secret123").subscribe({ signedIn = true }, { throw it })
        idleUntil { signedIn }

        val centre = MemberCenterViewModel(TaskMonitor("test"))
        centre.initMainList()
        centre.getPointData()
        idleUntil { centre.pointItems.isNotEmpty() }
        assertEquals(true, centre.taskActivate.value)
        assertTrue(centre.mainList.value!!.list.isNotEmpty())
        // The pet area row shows, as the API list names the pets app's store page.
        assertTrue(centre.mainList.value!!.list.any { it is MemberCenterPetAreaBean })
    }

    /** The member centre's partner page asks for a temp code; the list hands the page one the back end issued for the member. */
    @Test
    fun partnerPageGetsATempCodeOfTheSignedInMember() {
        loadApiList()
        signIn()
        val centre = MemberCenterViewModel(TaskMonitor("test"))
        centre.requestTempCode()
        idleUntil { centre.mainList.value?.payload is PLTempCode }
        assertEquals("m1001", server.store.tempCodes[(centre.mainList.value!!.payload as PLTempCode).code])
    }

    /**
     * On the member tab, the mall-binding task opens the mall's page (request 4125); once the mall has bound the
     * account there, the page's return re-reads the member, and the binding task's reward reaches the back end.
     */
    @Test
    fun mallBindingReturnRewardsTheBinding() {
        startProgram()
        signIn()
        val account = server.store.accounts.first { it.mid == "1001" }
        val before = account.points
        val app = RuntimeEnvironment.getApplication()
        val tab = MainPageActivity.EntryBuilder.with(4).into(Intent(app, MainPageActivity::class.java).setAction(EtIntent.ACTION_SHOW_PRIMARY_PAGE))
        val page = start(tab).get() as MainPageActivity
        var button: View? = null
        idleUntil {
            val list = (page.findForegroundFragment() as? MemberCenterFragment)?.takeIf { it.taskMonitor.getTaskInfo("1010") != null }?.view?.let(::list)
            button = list?.let { (0 until it.adapter!!.itemCount).firstNotNullOfOrNull { i -> it.scrollToPosition(i); idle(); taskButton(it, "Link your mall account") } }
            button != null
        }
        button!!.performClick()
        var mall: Intent? = null
        idleUntil { mall = shadowOf(page).nextStartedActivityForResult?.intent?.takeIf { it.component?.className == WebViewActivity::class.java.name }; mall != null }
        assertTrue(mall!!.getStringExtra("net.lantetix.ETstar.Url")!!.endsWith("/web/mall_bind"))

        // The mall binds the member's account on its own page; the page then closes.
        account.profile.addProperty("etmall_acct_id", "EM1001")
        shadowOf(page).receiveResult(mall, Activity.RESULT_OK, null)
        idleUntil { "1010" in account.rewardedTasks }
        idleUntil { EtProvider.memberX.isEtmallAccountExist }
        // The binding's +30 (tasks that the binding unlocks may be collected right after it).
        idleUntil { account.points >= before + 30 }
    }

    /** A guest signs in from the member tab's header; back on the tab, it shows the member's name and points, and the shop's offers their savings. */
    @Test
    fun signingInFromTheTabShowsTheMembersNameAndPoints() {
        startProgram()
        server.store.accounts.first { it.mid == "1001" }.profile.addProperty("etmall_acct_id", "EM1001")
        val app = RuntimeEnvironment.getApplication()
        val screen = start(MainPageActivity.EntryBuilder.with(4).into(Intent(app, MainPageActivity::class.java).setAction(EtIntent.ACTION_SHOW_PRIMARY_PAGE)))
        val page = screen.get() as MainPageActivity
        fun tab() = (page.findForegroundFragment() as? MemberCenterFragment)?.view?.let(::list)
        idleUntil { tab()?.findViewById<View>(R.id.pointText)?.isShown == true }
        tab()!!.findViewById<View>(R.id.pointText).performClick()
        val gate = shadowOf(page).nextStartedActivityForResult.intent
        val login = start(gate).get()
        idle()
        login.findViewById<android.widget.EditText>(R.id.account_edit_text).setText("0912345678")
        login.findViewById<android.widget.EditText>(R.id.password_edit_text).setText("secret123")
        login.findViewById<View>(R.id.login_btn).performClick()
        idleUntil { login.isFinishing }
        screen.pause()
        shadowOf(page).receiveResult(gate, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        screen.resume()
        idleUntil { tab()?.let { it.findViewById<TextView>(R.id.nickname).text.toString() == "Reader" && it.findViewById<TextView>(R.id.pointText).text.toString() == "120" } == true }
        idleUntil { tab()!!.let { (0 until it.adapter!!.itemCount).any { i -> it.scrollToPosition(i); idle(); text(it, "Save 33%") } } }
    }

    /** On the member tab, on a phone, a daily task shows its progress over its bar, and its "Go" reads by day and at night. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    fun dailyTaskShowsItsProgressAndItsGoReads() {
        // the daily tasks open once the mall account is bound (bound three days ago)
        server.store.accounts.first { it.mid == "1001" }.apply {
            profile.addProperty("etmall_acct_id", "EM1001")
            rewardedTasks["1010"] = System.currentTimeMillis() / 1000 - 3 * 86400
        }
        startProgram()
        signIn()
        val app = RuntimeEnvironment.getApplication()
        val tab = MainPageActivity.EntryBuilder.with(4).into(Intent(app, MainPageActivity::class.java).setAction(EtIntent.ACTION_SHOW_PRIMARY_PAGE))
        val faults = ArrayList<String>()
        for (mode in listOf("notnight", "night")) {
            RuntimeEnvironment.setQualifiers("+$mode")
            val page = start(tab).get() as MainPageActivity
            fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
            var go: TextView? = null
            idleUntil {
                val list = (page.findForegroundFragment() as? MemberCenterFragment)?.view?.let(::list)
                go = list?.let { l -> (0 until l.adapter!!.itemCount).firstNotNullOfOrNull { i -> l.scrollToPosition(i); idle()
                    views(l).filter { it.id == R.id.progress_bar && it.isShown }.map { (it.parent as View).findViewById<TextView>(R.id.task_btn) }
                        .firstOrNull { it.text.toString() == "Go" } } }
                go != null && !page.window.decorView.isLayoutRequested
            }
            val row = go!!.parent as View
            // the progress's text and, under it, its bar: each drawn whole
            val progress = row.findViewById<TextView>(R.id.progress_text)
            val bar = row.findViewById<ViewGroup>(R.id.progress_bar).getChildAt(1)
            val text = Rect().also { progress.getGlobalVisibleRect(it) }
            val barShown = Rect().also { bar.getGlobalVisibleRect(it) }
            if (progress.text.isBlank() || text.height() < progress.layout.height || bar.height == 0 || barShown.height() < bar.height) {
                faults += "$mode: progress '${progress.text}' ${text.height()} of ${progress.layout.height} px shown, its bar ${barShown.height()} of ${bar.height}"
            }
            val decor = page.window.decorView
            val drawn = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
            val box = Rect().also { go!!.getGlobalVisibleRect(it) }
            val behind = (box.left until box.right).flatMap { x -> (box.top until box.bottom).map { drawn.getPixel(x, it) } }
                .groupingBy { it }.eachCount().maxBy { it.value }.key
            val contrast = ColorUtils.calculateContrast(go!!.currentTextColor, behind)
            if (contrast < 3.0) faults += "$mode: Go ${Integer.toHexString(go!!.currentTextColor)} on ${Integer.toHexString(behind)}, %.2f".format(contrast)
        }
        assertTrue("$faults", faults.isEmpty())
    }

    /**
     * A bound member's read, paid today, shows on the daily tasks page opened from the member tab at once
     * on its return, while the tab's new task list has come and its rewarded list is still on its way (4 s late).
     */
    @Test
    fun dailyTasksPageOpenedOnTheTabsReturnShowsTheReadPaid() {
        server.store.accounts.first { it.mid == "1001" }.apply {
            profile.addProperty("etmall_acct_id", "EM1001")
            rewardedTasks["1010"] = System.currentTimeMillis() / 1000 - 3 * 86400
            // one article read and paid today
            rewardedTasks["121"] = System.currentTimeMillis() / 1000
        }
        startProgram()
        signIn()
        val app = RuntimeEnvironment.getApplication()
        val screen = start(MainPageActivity.EntryBuilder.with(4).into(Intent(app, MainPageActivity::class.java).setAction(EtIntent.ACTION_SHOW_PRIMARY_PAGE)))
        val page = screen.get() as MainPageActivity
        fun tab() = (page.findForegroundFragment() as? MemberCenterFragment)?.view?.let(::list)
        fun find(l: RecyclerView, pick: (View) -> View?) = (0 until l.adapter!!.itemCount).firstNotNullOfOrNull { l.scrollToPosition(it); idle(); pick(l) }
        idleUntil { tab()?.let { l -> find(l) { if (text(it, "Done 1/3")) it else null } } != null }

        // back on the tab: its new task list answers at once, the member's rewarded list 4 s late
        server.router.delays["point"] = 4_000
        screen.pause().resume()
        var listed = false
        GlobalContext.get().get<IPointTaskRepository>().tasks.subscribe({ listed = true }, { throw it })
        idleUntil { listed }
        // the daily tasks' "All", at once
        val all = find(tab()!!) { l -> titled(l, "Daily tasks")?.let { generateSequence(it) { v -> v.parent as? View }.firstNotNullOfOrNull { v -> v.findViewById<View>(R.id.see_all) } } }
        all!!.performClick()
        val tasks = start(nextScreen(page)!!).get()
        var read: TextView? = null
        idleUntil { read = titled(tasks.findViewById<View>(R.id.main_list), "Read an article")?.let { generateSequence(it) { v -> v.parent as? View }.firstNotNullOfOrNull { v -> v.findViewById<TextView>(R.id.progress_text) } }; read != null }
        assertEquals("Done 1/3", read!!.text.toString())
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun titled(root: View, title: String): View? = views(root).firstOrNull { it is TextView && it.text.toString() == title }

    private fun text(root: View, text: String): Boolean =
        root is TextView && root.text.toString() == text || (root as? ViewGroup)?.let { g -> (0 until g.childCount).any { text(g.getChildAt(it), text) } } == true

    private fun list(v: View): RecyclerView? = v as? RecyclerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }

    /** The task button of the row titled [title] under [root], if that row is laid out. */
    private fun taskButton(root: View, title: String): View? {
        if (root is TextView && root.text.toString() == title) {
            return generateSequence(root as View) { it.parent as? View }.firstNotNullOfOrNull { it.findViewById<View>(R.id.task_btn) }
        }
        return (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { taskButton(g.getChildAt(it), title) } }
    }
}
