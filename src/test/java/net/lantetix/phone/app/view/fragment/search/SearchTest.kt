/*
 * Robolectric tests drive the search screen against the back-end replacement. openSearch loads the
 * API list, starts SearchActivity and returns it with its one SearchPagerFragment; the page helper
 * then finds that pager's child SearchListFragment by the index stored in its arguments, where 0
 * holds news and 1 holds videos. Each test types a query into the pager's search view and waits
 * with idleUntil for the back end's answer. It then checks the result lists, the history and
 * popular tag rows, the empty page, the completion list or on-screen overlap. The news-page test
 * instead starts from the launcher entry and builds the options menu itself.
 */
package net.lantetix.phone.app.view.fragment.search

import android.Manifest
import android.content.Intent
import android.graphics.Rect
import android.view.MenuItem
import android.view.View
import android.view.Window
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.repositories.ListEmpty
import net.lantetix.phone.app.view.activity.MainPageActivity
import net.lantetix.phone.app.view.activity.NewsContentPagerActivity
import net.lantetix.phone.app.view.activity.SearchActivity
import net.lantetix.phone.app.view.activity.nextScreen
import net.lantetix.phone.app.view.fragment.ChannelPagerFragment
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.widget.recyclerview.adapter.SearchAutocompleteAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenu

/**
 * The search screen as the news page's search item opens it, against the back-end
 * replacement's news and videos.
 */
class SearchTest : AppTest() {

    /**
     * The pager is taken with single(), so the test fails at once if the activity holds no
     * SearchPagerFragment or more than one.
     */
    private fun openSearch(): Pair<FragmentActivity, SearchPagerFragment> {
        loadApiList()
        val activity = start(Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java)).get() as FragmentActivity
        val pager = activity.supportFragmentManager.fragments.filterIsInstance<SearchPagerFragment>().single()
        return activity to pager
    }

    /**
     * Throws if no child page carries the index yet, so callers first wait for at least two child
     * fragments. Bundle.getInt gives 0 for a missing key, so a page without that argument would
     * match index 0.
     */
    private fun SearchPagerFragment.page(index: Int): SearchListFragment =
        childFragmentManager.fragments.filterIsInstance<SearchListFragment>().first { it.arguments?.getInt("net.lantetix.ETstar.SearchPage") == index }

    @Test
    fun keywordFindsNewsAndVideosAndOpensAnArticle() {
        val (activity, pager) = openSearch()
        // The popular keywords come from the back end.
        idleUntil { (pager.popularTagLayout?.tagCount ?: 0) >= 3 }

        // Passing true submits the query rather than only changing the text, which starts the
        // search on both pages.
        pager.searchView!!.setQuery("tour", true)
        // Both adapters must hold a non-null list, because the mapping below uses `!!` on each.
        idleUntil { pager.childFragmentManager.fragments.size >= 2 && pager.page(0).adapter?.list != null && pager.page(1).adapter?.list != null }

        val news = pager.page(0).adapter!!.list!!.map { (it as NewsItemBean).title }
        val videos = pager.page(1).adapter!!.list!!.map { (it as VideoBean).title }
        assertEquals(listOf("Singer opens world tour in the capital"), news)
        assertEquals(listOf("Star Talk: the singer on tour"), videos)
        // The query went into the history row.
        assertEquals(1, pager.historyTagLayout!!.tagCount)

        // A tap on the article row opens the article pager on that article.
        val list = pager.page(0)
        // A RecyclerView creates view holders only after layout, so the list is measured and laid
        // out at 1080x1920 by hand; without this, findViewHolderForAdapterPosition(0) returns
        // null.
        list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.recyclerView.layout(0, 0, 1080, 1920)
        list.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = nextStarted(activity)!!
        assertEquals(NewsContentPagerActivity::class.java.name, next.component!!.className)
    }

    /** With results shown, the popular keywords stay clear of the result tabs, and a row's date of its title (at the largest font size). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes
    @Config(qualifiers = "w411dp-h1280dp")
    fun resultsLeaveNoTextOverText() {
        // Set before openSearch so the screen and its rows are built with the font scale already
        // in place.
        KoinJavaComponent.get<IEtPreference>(IEtPreference::class.java).app().fontSizeScale = 3
        val (_, pager) = openSearch()
        idleUntil { (pager.popularTagLayout?.tagCount ?: 0) >= 3 }
        pager.searchView!!.setQuery("tour", true)
        // Waits until row 0 of both pages has a view holder, since the bounds below need laid-out
        // rows.
        idleUntil { pager.childFragmentManager.fragments.size >= 2 && (0..1).all { pager.page(it).recyclerView.findViewHolderForAdapterPosition(0) != null } }
        // Builds a Rect in screen coordinates from the view's position and size, e.g. a 100x40
        // view at (10, 200) gives Rect(10, 200, 110, 240).
        fun bounds(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
        val root = pager.requireView()
        val popular = root.findViewById<View>(R.id.popular_keyword_container)
        // The keywords must be shown with real height, so the overlap check cannot pass only
        // because the container is hidden or collapsed.
        assertTrue(popular.isShown && popular.height > 0)
        assertFalse(Rect.intersects(bounds(popular), bounds(root.findViewById(R.id.result_tab_layout))))

        for (list in listOf(pager.page(0).recyclerView, pager.page(1).recyclerView)) {
            val row = list.findViewHolderForAdapterPosition(0)!!.itemView
            val (title, date) = bounds(row.findViewById(R.id.title)) to bounds(row.findViewById(R.id.date_time))
            // The date must lie wholly inside its row and share no pixel with the title.
            assertTrue(bounds(row).contains(date) && !Rect.intersects(title, date))
        }
    }

    @Test
    fun keywordWithoutResultsShowsTheEmptyPage() {
        val (_, pager) = openSearch()
        pager.searchView!!.setQuery("zzzz", true)
        // Waits on the view model's state being ListEmpty rather than on the adapter, which may
        // hold an empty list before the answer arrives.
        idleUntil { pager.childFragmentManager.fragments.size >= 2 && pager.page(0).searchListViewModel.responseState.value is ListEmpty }
        assertTrue(pager.page(0).warningPage!!.visibility == View.VISIBLE)
        assertEquals(0, pager.page(0).adapter!!.list!!.size)
    }

    @Test
    fun typedLettersGetTheBackEndsCompletions() {
        val (_, pager) = openSearch()
        // Passing false changes the text without submitting, so only completion is asked for.
        pager.searchView!!.setQuery("tou", false)
        val list = pager.requireView().findViewById<RecyclerView>(R.id.search_autocomplete_recycler_view)
        // More than one entry is needed because the last one is the footer, so at least one
        // completion has arrived.
        idleUntil { (list.adapter as SearchAutocompleteAdapter).list.orEmpty().size > 1 }
        // The words the back end completes, then the list's footer.
        val words = (list.adapter as SearchAutocompleteAdapter).list!!.dropLast(1).map { it.text }
        assertEquals("tour", words.first())
        // The match ignores case.
        assertTrue(words.all { it.contains("tou", true) })
        assertEquals(View.VISIBLE, list.visibility)
    }

    /** The news page's search item opens the search screen, and is hidden where the app's config names China. */
    @Test
    fun newsPageOffersSearchUnlessTheConfigNamesChina() {
        // The country code is written into the server's config before each launch, so each call
        // sees its own setting. The two permissions are granted first, and the helper waits until
        // the launcher starts its next screen.
        fun searchItem(china: Boolean): Pair<MainPageActivity, MenuItem> {
            server.store.config.addProperty("country_code", if (china) "CN" else "")
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
            val main = launch().get()
            idleUntil { nextStarted(main) != null }
            val intent = MainPageActivity.EntryBuilder.with(0).into(Intent(RuntimeEnvironment.getApplication(), MainPageActivity::class.java))
            val page = start(intent).get() as MainPageActivity
            idleUntil { page.findForegroundFragment() is ChannelPagerFragment && page.findForegroundFragment()!!.isResumed }
            // The menu is built by hand, creating it and then preparing it, the order the
            // framework uses, so visibility set while preparing shows in the item.
            val menu = RoboMenu(page)
            page.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)
            page.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)
            return page to menu.findItem(R.id.et_action_search)
        }
        val (page, item) = searchItem(false)
        assertTrue(item.isVisible)
        // Drops intents started earlier, so the check below reads the one the menu click produced.
        shadowOf(page).clearNextStartedActivities()
        shadowOf(page).clickMenuItem(item.itemId)
        assertEquals(SearchActivity::class.java.name, nextScreen(page)!!.component!!.className)

        // A second full launch with "CN" in the config; only the item's visibility is checked.
        assertFalse(searchItem(true).second.isVisible)
    }
}
