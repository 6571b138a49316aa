/*
 * Tests that tapping an article in a single-channel list opens it in the article pager, and that
 * only the shown page reports a page view. Each test loads the API list, starts the list for
 * channel 101, waits for its three rows, taps a row by title, then starts the screen the list
 * launched. Page views are read from the back-end replacement's recorded hits on
 * "hit/news_content", matched by article id among the query values.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import androidx.viewpager.widget.ViewPager
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.view.fragment.SingleChannelFragment
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.newsTitles
import net.lantetix.phone.testing.tapNewsRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** A tapped article of a single-channel list opens in the article pager on that article. */
class NewsContentPagerActivityTest : AppTest() {

    /**
     * Returns the pager started from the tapped row. The three-title wait makes sure the row is
     * bound before the tap looks for it.
     */
    private fun openPagerAt(title: String): android.app.Activity {
        loadApiList()
        val channel = SingleChannelBean(101, "Stars", "https://api.newsapp.example/etstar/v2/news/list?ch=101", "", 0, "")
        val args = SingleChannelActivity.BundleBuilder.with(channel, 1).setM1Title("News").setM2Title("Headlines").build()
        val list = start(Intent(RuntimeEnvironment.getApplication(), SingleChannelActivity::class.java).putExtras(args)).get()
        val fragment = (list as SingleChannelActivity).supportFragmentManager.fragments.filterIsInstance<SingleChannelFragment>().single()
        idleUntil { newsTitles(fragment.getAdapter()).size == 3 }
        tapNewsRow(fragment.requireView(), title)
        return start(nextStarted(list)!!).get()
    }

    /**
     * True once any request to hit/news_content carried [id] as one of its query values. The order
     * and number of hits are not checked.
     */
    private fun hit(id: String) = server.hits.any { it.path == "hit/news_content" && id in it.query.values }

    /** The pages beside the shown one are not counted as read (page views feed "Most read") until swiped to. */
    @Test
    fun onlyTheShownArticleCountsAsRead() {
        val pager = openPagerAt("Film festival names its jury")
        idleUntil { hit("1004") }
        // Setting the current item to 2 moves to the third page, which should bring a hit for
        // 1009. The check after it shows that article 1001 still got no hit.
        pager.findViewById<ViewPager>(R.id.et_view_pager).currentItem = 2
        idleUntil { hit("1009") }
        assertFalse(hit("1001"))
    }

    @Test
    fun tappedArticleOpensInThePagerOnThatArticle() {
        loadApiList()
        val channel = SingleChannelBean(101, "Stars", "https://api.newsapp.example/etstar/v2/news/list?ch=101", "", 0, "")
        val args = SingleChannelActivity.BundleBuilder.with(channel, 1).setM1Title("News").setM2Title("Headlines").build()
        val list = start(Intent(RuntimeEnvironment.getApplication(), SingleChannelActivity::class.java).putExtras(args)).get()
        val fragment = (list as SingleChannelActivity).supportFragmentManager.fragments.filterIsInstance<SingleChannelFragment>().single()
        idleUntil { newsTitles(fragment.getAdapter()).size == 3 }

        tapNewsRow(fragment.requireView(), "Film festival names its jury")
        // The launched intent must name the pager before it is started.
        val intent = nextStarted(list)!!
        assertEquals(NewsContentPagerActivity::class.java.name, intent.component!!.className)
        start(intent)
        idleUntil { server.hits.any { it.path == "hit/news_content" && "1004" in it.query.values } }
    }
}
