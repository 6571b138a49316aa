/*
 * Opens article 1011 and checks whether the age-confirmation button covers it, both in the article
 * screen and in the swipe pager reached from a channel list. The warning counts as present only
 * while a view with the adult_positive_btn id is shown. When the setting is off, there is no
 * warning to wait for, so each test instead waits for the server's news_content hit for 1011
 * before asserting that nothing covers the page.
 */
package net.lantetix.phone.module

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.view.activity.NewsContentActivity
import net.lantetix.phone.app.view.activity.NewsPagerActivity
import net.lantetix.phone.app.view.fragment.ChannelFragment
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.hostFragment
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.newsTitles
import net.lantetix.phone.testing.tapNewsRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.koin.java.KoinJavaComponent
import org.robolectric.RuntimeEnvironment

/** A restricted article is covered by the age warning until the reader confirms, unless the setting is off. */
class AdultPageTest : AppTest() {

    /**
     * Builds the article screen's extras with its bundle builder (id and kind 1), starts it, and
     * returns the running activity.
     */
    private fun openArticle(id: Long): NewsContentActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), NewsContentActivity::class.java)
            .putExtras(NewsContentActivity.BundleBuilder.with(id, 1).build())
        return start(intent).get() as NewsContentActivity
    }

    /**
     * This is null-safe: a layout without the button counts as no warning.
     */
    private fun NewsContentActivity.warningShown() =
        findViewById<View>(R.id.adult_positive_btn)?.isShown == true

    @Test
    fun restrictedArticleWaitsForTheAgeConfirmation() {
        loadApiList()
        val activity = openArticle(1011)
        idleUntil { activity.warningShown() }
        activity.findViewById<View>(R.id.adult_positive_btn).performClick()
        // Idling lets the click's handling finish before checking that the cover is gone.
        idle()
        assertFalse(activity.warningShown())
    }

    @Test
    fun noWarningWhenTheSettingIsOff() {
        loadApiList()
        // The preference is turned off before the activity opens, so the screen sees it off from
        // its first read.
        KoinJavaComponent.get<IEtPreference>(IEtPreference::class.java).app().contentRatingRemind = false
        val activity = openArticle(1011)
        // The content hit for 1011 shows the article was requested, so its absent warning is not
        // just a page that hasn't loaded yet.
        idleUntil { server.hits.any { it.path == "hit/news_content" && "1011" in it.query.values } }
        assertFalse(activity.warningShown())
    }

    /** Switched off, the restricted article opened from a news list (the swipe pager) is not covered either. */
    @Test
    fun noWarningInTheNewsPagerWhenTheSettingIsOff() {
        loadApiList()
        KoinJavaComponent.get<IEtPreference>(IEtPreference::class.java).app().contentRatingRemind = false
        // Tab 103 points its list URL at channel 103, the list expected to hold the restricted
        // article's title.
        val tab = TabBean(103, "Tech", false, false, "", "https://api.newsapp.example/etstar/v2/news/list?ch=103",
            "", "", 0, "", 4, false, false, false, false, 1)
        val fragment = ChannelFragment().apply {
            arguments = bundleOf("m1_title" to "News", "net.lantetix.ETstar.MenuId" to 1L, "m2_position" to 3,
                "is_view_pager" to true, "net.lantetix.ETstar.TabBean" to tab, "net.lantetix.ETstar.IsFromChannelFrame" to true)
        }
        val host = hostFragment(fragment)
        idleUntil { "Adult content filter for search" in newsTitles(fragment.adapter) }
        tapNewsRow(fragment.requireView(), "Adult content filter for search")
        // Tapping the row makes the host start the pager. nextStarted returns that intent, which
        // is then launched as a real activity.
        val pager = start(nextStarted(host)!!).get() as NewsPagerActivity
        idleUntil { server.hits.any { it.path == "hit/news_content" && "1011" in it.query.values } }
        // Walks the whole view tree recursively and collects every shown view with the warning's
        // id, since the pager can hold more than one article page.
        fun masks(v: View): List<View> = listOf(v).filter { it.id == R.id.adult_positive_btn && it.isShown } +
            ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { masks(g.getChildAt(it)) } } ?: emptyList())
        assertEquals(emptyList<View>(), masks(pager.window.decorView))
    }
}
