package net.lantetix.phone.app.view.fragment.search

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.repositories.ListEmpty
import net.lantetix.phone.app.view.activity.NewsContentPagerActivity
import net.lantetix.phone.app.view.activity.SearchActivity
import net.lantetix.phone.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/**
 * J23: the search screen as the news page's search item opens it, against the back-end
 * replacement's news and videos.
 */
class SearchTest : AppTest() {

    private fun openSearch(): Pair<FragmentActivity, SearchPagerFragment> {
        val activity = start(Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java)).get() as FragmentActivity
        val pager = activity.supportFragmentManager.fragments.filterIsInstance<SearchPagerFragment>().single()
        return activity to pager
    }

    private fun SearchPagerFragment.page(index: Int): SearchListFragment =
        childFragmentManager.fragments.filterIsInstance<SearchListFragment>().first { it.arguments?.getInt("net.lantetix.ETstar.SearchPage") == index }

    @Test
    fun keywordWithoutResultsShowsTheEmptyPage() {
        val (_, pager) = openSearch()
        pager.searchView!!.setQuery("zzzz", true)
        idleUntil { pager.childFragmentManager.fragments.size >= 2 && pager.page(0).searchListViewModel.responseState.value is ListEmpty }
        assertTrue(pager.page(0).warningPage!!.visibility == View.VISIBLE)
        assertEquals(0, pager.page(0).adapter!!.list!!.size)
    }
}
