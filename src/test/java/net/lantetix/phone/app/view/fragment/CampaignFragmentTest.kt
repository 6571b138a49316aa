package net.lantetix.phone.app.view.fragment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.repository.repositories.impl.MainPageRepository
import net.lantetix.phone.app.model.state.LiveState
import net.lantetix.phone.app.view.viewmodel.PageSelector
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.app.view.activity.EventMainActivity
import net.lantetix.phone.app.view.activity.WidgetActivity
import net.lantetix.phone.app.view.activity.nextScreen
import net.lantetix.phone.app.view.activity.startMainPage
import net.lantetix.phone.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The menu page (tab 2): its cards open their campaign's screen, its grid cells switch the main page. */
class CampaignFragmentTest : AppTest() {

    @Test
    fun aCardOpensItsCampaignAndTheNewsCellShowsTheNewsPage() {
        val page = startMainPage()
        idleUntil { page.findForegroundFragment()?.view != null }
        val list = page.findForegroundFragment()!!.requireView() as RecyclerView
        idleUntil { list.findViewHolderForAdapterPosition(1) != null }

        // the first card under the grid is the menu's first card entry, the small-card hub
        shadowOf(page).clearNextStartedActivities()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        var started: Intent? = null
        idleUntil { started = nextScreen(page); started != null }
        val hub = started!!
        assertEquals(WidgetActivity::class.java.name, hub.component!!.className)
        assertEquals("Small cards", hub.getStringExtra("net.lantetix.ETstar.WidgetName"))

        // the grid's first cell is the news entry: the main page shows the news pages
        val grid = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.grid_pager)
        (grid.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        idleUntil { page.findForegroundFragment() is ChannelPagerFragment }
    }

    /** The rows and the grid's cells show their pictures; the event card opens the event its entry names (its url). */
    @Test
    fun rowsShowAndTheEventCardOpensItsEvent() {
        val page = startMainPage()
        idleUntil { page.findForegroundFragment()?.view != null }
        val list = page.findForegroundFragment()!!.requireView() as RecyclerView
        idleUntil { list.findViewHolderForAdapterPosition(1) != null }
        val grid = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.grid_pager)
        val cell = (grid.getChildAt(0) as ViewGroup).getChildAt(0)
        val cellImage = cell.findViewById<View>(R.id.campaign_cell_image)
        val cardImage = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.cover)
        // a cell's picture is a square as wide as the cell, in a grid that holds it; a card's picture has a height
        assertTrue("${cell.width} ${cellImage.height} ${grid.height} ${cardImage.height}",
            cellImage.height == cell.width - cell.paddingLeft - cell.paddingRight && grid.height > cellImage.height && cardImage.height > 0)

        // the second card is the menu's event entry, "Star contest" (entry 5, event 1)
        list.scrollToPosition(2)
        idleUntil { list.findViewHolderForAdapterPosition(2) != null }
        shadowOf(page).clearNextStartedActivities()
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        var started: Intent? = null
        idleUntil { started = nextScreen(page); started != null }
        val event = start(started!!).get() as EventMainActivity
        idleUntil { event.eventMainViewModel.eventInfo.value?.title == "Star contest" }
    }

    /** The menu's campaign types: the member, live and video entries and the news entry switch the main page; others go to the main page to open their screen; an unknown type does nothing. */
    @Test
    fun eachCampaignTypeSwitchesThePageOrAsksForItsScreen() {
        val menu = MainPageRepository("CampaignFragmentTest").setUpRepo()
        fun open(type: String, id: Long = 20L) =
            menu.enterSecondaryPage(MenuCampaignBean(id, type, 2, "Entry $type", false, "", "", true, "", "", ""))

        open("h")
        assertEquals(PageSelector.Member, menu.pageSelector.value)
        open("j")
        assertEquals(PageSelector.Live(LiveState.getDefaultChannelId(true), false), menu.pageSelector.value)
        open("k")
        assertEquals(PageSelector.Live(LiveState.getDefaultChannelId(false), false), menu.pageSelector.value)
        // type "a" is the news page only as the menu's news entry; another "a" is a secondary news menu
        open("a", EtAppController.newsMenuId)
        assertEquals(PageSelector.News, menu.pageSelector.value)
        assertNull(menu.clickCampaign.value)
        open("a", 9L)
        assertEquals(9L, menu.clickCampaign.value!!.getContentIfNotHandled()!!.id)
        open("z")
        assertNull(menu.clickCampaign.value!!.getContentIfNotHandled())
        assertEquals(PageSelector.News, menu.pageSelector.value)
    }
}
