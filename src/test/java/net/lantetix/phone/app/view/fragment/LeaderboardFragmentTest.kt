/*
 * Opens the main page, then relaunches it at page 3 through its EntryBuilder. It checks that the
 * leaderboard's tabs show, in order, the titles of the server's channels flagged board.
 */
package net.lantetix.phone.app.view.fragment

import android.content.Intent
import com.google.android.material.tabs.TabLayout
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.MainPageActivity
import net.lantetix.phone.app.view.activity.startMainPage
import net.lantetix.phone.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** The leaderboard page (page 3 of the main page, the page its deep link names). */
class LeaderboardFragmentTest : AppTest() {

    @Test
    fun theLeaderboardShowsTheServedBoards() {
        startMainPage()
        val context = RuntimeEnvironment.getApplication()
        val intent = MainPageActivity.EntryBuilder.with(3).into(Intent(context, MainPageActivity::class.java))
        val page = start(intent).get()
        // The ?: 0 keeps the wait going while the tab layout is not yet in the tree.
        idleUntil { page.findViewById<TabLayout>(R.id.tab_layout)?.tabCount ?: 0 > 0 }
        val tabs = page.findViewById<TabLayout>(R.id.tab_layout)
        // Channels with no board key are left out, as are those whose board is false.
        val served = server.store.channels.filter { it.has("board") && it.get("board").asBoolean }.map { it.get("title").asString }
        assertEquals(served, (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }
}
