/*
 * Checks how ChannelSubscription merges a saved tab order and hidden set into the server's tab
 * list, how that choice round-trips through the server for a signed-in member, and how the tab
 * settings panel on the main page saves it. Separate ChannelSubscription instances share the saved
 * choice through PrefChSubscription, so an instance built after a save sees it. The signed-in case
 * waits first on the stub server's account record, then on the locally stored id list.
 */
package net.lantetix.phone.module.viewpager

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.view.activity.MainPageActivity
import net.lantetix.phone.app.view.fragment.ChannelPagerFragment
import net.lantetix.phone.app.view.viewmodel.impl.NewsChannelPagerViewModel
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The user's tab order and hidden tabs are kept and applied to the server's tab list on the next start. */
class ChannelSubscriptionTest : AppTest() {

    /**
     * onTop fills both the third and fourth TabBean arguments, and each tab's list URL carries its
     * own id.
     */
    private fun tab(id: Long, title: String, onTop: Boolean = false, isNew: Boolean = false) =
        TabBean(id, title, onTop, onTop, "", "https://api.newsapp.example/etstar/v2/news/list?ch=$id", "", "", 0, "", 0,
            isNew, false, false, false, 1)

    /**
     * This is the fixed server list: Headlines pinned on top, Entertainment marked new, then three
     * plain tabs in order.
     */
    private fun serverTabs() = arrayListOf(tab(472, "Headlines", onTop = true), tab(101, "Entertainment", isNew = true),
        tab(102, "Sports"), tab(103, "Tech"), tab(106, "Horoscope"))

    @Test
    fun customisedTabsSurviveTheNextStart() {
        val first = ChannelSubscription().apply { updateServerChList(serverTabs()) }
        // Nothing saved yet: on-top first, then new, then the server's order.
        assertEquals(listOf(472L, 101L, 102L, 103L, 106L), first.sortedChList.map { it.id })

        val byId = first.sortedChList.associateBy { it.id }
        // Saves 472, 103, 101 as the shown order and 102 as hidden. 106 is left out of both lists.
        first.updateChannelSubscription(arrayListOf(byId.getValue(472), byId.getValue(103), byId.getValue(101)),
            arrayListOf(byId.getValue(102)))

        val next = ChannelSubscription().apply { updateServerChList(serverTabs()) }
        // 106, missing from the saved choice, comes after the saved order, and hidden 102 stays
        // out of the shown list.
        assertEquals(listOf(472L, 103L, 101L, 106L), next.sortedChList.map { it.id })
        assertEquals(listOf(102L), next.hiddenChList.map { it.id })
    }

    /** Signed in: the member's tab choice is kept on the server, and a program with nothing saved takes it from there. */
    @Test
    fun signedInTabChoiceIsSyncedThroughTheServer() {
        loadApiList()
        signIn()
        val viewModel = KoinJavaComponent.get<NewsChannelPagerViewModel>(NewsChannelPagerViewModel::class.java)
        // The view model takes bare ids. The save reaches the server asynchronously, so the test
        // waits until an account holds both lists.
        viewModel.updateChannelSubscription(listOf(103L, 101L), listOf(102L))
        idleUntil { server.store.accounts.any { it.channelSort == listOf(103L, 101L) && it.channelHidden == listOf(102L) } }

        // Pulls the member's choice back from the server into the local preferences. The wait
        // reads the list stored with false, the one that holds hidden ids in the last test.
        viewModel.requestChannelSubscription()
        val menuId = ChannelSubscription().newsMenuId
        idleUntil { ChannelSubscription.PrefChSubscription.getIdList(menuId, false).isNotEmpty() }
        val next = ChannelSubscription().apply { updateServerChList(serverTabs()) }
        assertEquals(listOf(472L, 103L, 101L, 106L), next.sortedChList.map { it.id })
        assertEquals(listOf(102L), next.hiddenChList.map { it.id })
    }

    /** On the main page: Edit, hide Sports, Done saves it; back closes the settings (not the page) and the pager follows. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths
    @Config(qualifiers = "w411dp-h1280dp")
    fun tabsHiddenInTheSettingsLeaveThePager() {
        loadApiList()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.POST_NOTIFICATIONS)
        // launch() starts the app's entry activity. The test waits for the activity that one
        // starts, then opens the main page on tab 0 itself.
        val main = launch().get()
        idleUntil { nextStarted(main) != null }
        val page = start(MainPageActivity.EntryBuilder.with(0).into(Intent(main, MainPageActivity::class.java))).get() as MainPageActivity
        fun pager() = page.findForegroundFragment() as? ChannelPagerFragment
        fun titles() = pager()?.pagerAdapter?.let { a -> (0 until a.count).map { a.getPageTitle(it).toString() } }.orEmpty()
        // The pager fragment must be resumed and already list Sports before there is a tab to
        // hide.
        idleUntil { pager()?.isResumed == true && "Sports" in titles() }

        shadowOf(page).clickMenuItem(R.id.et_action_ch_subscription)
        val settings = page.findViewById<net.lantetix.phone.widget.ChSubscriptionView>(R.id.et_tab_settings)
        // The first mode press turns on edit mode, where every row shows its -/+ indicator.
        settings.modeButton.performClick()
        fun row(title: String) = (0 until settings.recyclerView.childCount).map { settings.recyclerView.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.title)?.text?.toString() == title }
        idleUntil { row("Sports")?.findViewById<View>(R.id.action_indicator)?.isShown == true }
        // The -/+ mark sits beside the name, not over it.
        val sports = row("Sports")!!
        val mark = Rect().also { sports.findViewById<View>(R.id.action_indicator).getHitRect(it) }
        assertFalse(Rect.intersects(mark, Rect().also { sports.findViewById<View>(R.id.title).getHitRect(it) }))
        // Each name whole: laid out without an ellipsis, inside its text view and inside its row's padding.
        (0 until settings.recyclerView.childCount).map { settings.recyclerView.getChildAt(it) }.forEach { item ->
            val name = item.findViewById<TextView>(R.id.title) ?: return@forEach // the separator
            // The message gives the text, its line width, its bounds and the row width, so a
            // failing name shows how far it overflowed.
            assertTrue("${name.text}: ${name.layout.getLineWidth(0)} in ${name.left}..${name.right} of ${item.width}",
                name.layout.getEllipsisCount(0) == 0 && name.right <= item.width - item.paddingRight &&
                    name.layout.getLineWidth(0) <= name.width - name.totalPaddingLeft - name.totalPaddingRight)
        }

        // Tapping the indicator moves Sports to the hidden group. The second mode press is Done,
        // which saves the choice.
        sports.findViewById<View>(R.id.action_indicator).performClick()
        settings.modeButton.performClick()
        val menuId = ChannelSubscription().newsMenuId
        // The list read with false now holds only Sports' id, 102.
        assertEquals(listOf(102L), ChannelSubscription.PrefChSubscription.getIdList(menuId, false))

        // Back must close only the panel: the pager rebuilds without Sports while the page stays
        // open and keeps Entertainment.
        page.onBackPressed()
        idleUntil { "Sports" !in titles() }
        assertFalse(page.isFinishing)
        assertTrue("Entertainment" in titles())
    }
}
