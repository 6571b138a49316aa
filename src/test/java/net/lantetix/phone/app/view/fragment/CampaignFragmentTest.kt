package net.lantetix.phone.app.view.fragment

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.WidgetActivity
import net.lantetix.phone.app.view.activity.startMainPage
import net.lantetix.phone.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test

/** J7: the menu page (tab 2): its cards open their campaign's screen, its grid cells switch the main page. */
class CampaignFragmentTest : AppTest() {

    @Test
    fun aCardOpensItsCampaignAndTheNewsCellShowsTheNewsPage() {
        val page = startMainPage()
        val list = page.findForegroundFragment()!!.requireView() as RecyclerView
        idleUntil { list.findViewHolderForAdapterPosition(1) != null }

        // the first card under the grid is the menu's first card entry, the small-card hub
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleUntil { nextStarted(page) != null }
        val hub = nextStarted(page)!!
        assertEquals(WidgetActivity::class.java.name, hub.component!!.className)
        assertEquals("Small cards", hub.getStringExtra("net.lantetix.ETstar.WidgetName"))

        // the grid's first cell is the news entry: the main page shows the news pages
        val grid = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.grid_pager)
        (grid.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        idleUntil { page.findForegroundFragment() is ChannelPagerFragment }
    }
}
