/*
 * Hosts a ChannelFragment or a SingleChannelActivity for channel 101 against the test server, then
 * reads what the list shows after the news loads. The adapter's rows are unwrapped from
 * IAdapterData so that AdBean and NewsItemBean entries can be compared directly. The tests check
 * an ad's position and the link its tap opens, its image duration taken from the seeded list_ads
 * entry, and its impression hit and the third-party code passed to the tracker WebView.
 */
package net.lantetix.phone.app.view.fragment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.view.activity.SingleChannelActivity
import net.lantetix.phone.app.view.activity.WebViewActivity
import net.lantetix.phone.app.view.activity.nextScreen
import net.lantetix.phone.widget.etview.impl.EtThirdPartyWebView
import net.lantetix.phone.R
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.hostFragment
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.newsTitles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.objs
import stubserver.str

/** A channel's list carries the back end's list ads of that channel at their places; a tap opens the ad's link. */
class ListAdTest : AppTest() {

    /**
     * Depth-first search that returns the view itself if it is a RecyclerView, otherwise the first
     * one found among its descendants, or null if there is none.
     */
    private fun recyclerView(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { recyclerView(g.getChildAt(it)) } }

    @Test
    fun channelListShowsItsAdAtItsPlaceAndATapOpensItsLink() {
        loadApiList()
        // A tab for channel 101, whose list URL names ch=101, the channel the seeded ad belongs
        // to.
        val tab = TabBean(101, "Entertainment", false, false, "new", "https://api.newsapp.example/etstar/v2/news/list?ch=101",
            "", "", 0, "", 2, true, false, false, false, 1)
        val fragment = ChannelFragment().apply {
            arguments = bundleOf("m1_title" to "News", "net.lantetix.ETstar.MenuId" to 1L, "m2_position" to 1,
                "is_view_pager" to true, "net.lantetix.ETstar.TabBean" to tab, "net.lantetix.ETstar.IsFromChannelFrame" to true)
        }
        val host = hostFragment(fragment)
        // The ad is placed relative to the news, so nothing is read until at least one news row is
        // listed.
        idleUntil { newsTitles(fragment.adapter).isNotEmpty() }

        // The back end's position 2 (of channel 101 only): right after the first news.
        val rows = fragment.adapter!!.currentList!!.map { (it as? IAdapterData)?.bean ?: it }
        // Expected ad index: one after the first news row, so news at index 0 puts the ad at index
        // 1.
        val at = rows.indexOfFirst { it is NewsItemBean } + 1
        // Also asserts that this is the only ad in the list.
        assertEquals(listOf(at to "Autumn sale"), rows.withIndex().filter { it.value is AdBean }.map { it.index to (it.value as AdBean).title })

        val list = recyclerView(fragment.requireView())!!
        // Scrolls so the row gets laid out; findViewHolderForAdapterPosition returns null for a
        // row that is not bound.
        list.scrollToPosition(at)
        idle()
        list.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
        val opened = nextScreen(host)!!
        assertEquals(WebViewActivity::class.java.name, opened.component!!.className)
        assertEquals("https://www.newsapp.example/sale", opened.getStringExtra("net.lantetix.ETstar.Url"))
    }

    /** A list ad's images turn by the ad's own time from the back end (file_duration, in seconds), not by a fixed one. */
    @Test
    fun listAdTurnsItsImagesByItsOwnDuration() {
        loadApiList()
        // Sets file_duration on the seeded ad before the fragment loads, so the served ad carries
        // the value 5.
        server.store.seed.objs("list_ads").first().addProperty("file_duration", 5)
        val tab = TabBean(101, "Entertainment", false, false, "new", "https://api.newsapp.example/etstar/v2/news/list?ch=101",
            "", "", 0, "", 2, true, false, false, false, 1)
        val fragment = ChannelFragment().apply {
            arguments = bundleOf("m1_title" to "News", "net.lantetix.ETstar.MenuId" to 1L, "m2_position" to 1,
                "is_view_pager" to true, "net.lantetix.ETstar.TabBean" to tab, "net.lantetix.ETstar.IsFromChannelFrame" to true)
        }
        hostFragment(fragment)
        idleUntil { newsTitles(fragment.adapter).isNotEmpty() }

        // single() fails if the list holds no ad or more than one.
        val ad = fragment.adapter!!.currentList!!.map { (it as? IAdapterData)?.bean ?: it }.filterIsInstance<AdBean>().single()
        // 5 seconds from the back end become 5000 milliseconds on the bean.
        assertEquals(5000L, ad.imageDuration)
    }

    /** A shown list ad hits its impression URL and hands its third-party code to the screen's tracker page. */
    @Test
    fun shownListAdHitsItsImpressionAndFeedsTheTrackerPage() {
        loadApiList()
        // Channel 101 again, this time opened as its own SingleChannelActivity.
        val channel = SingleChannelBean(101, "Stars", "https://api.newsapp.example/etstar/v2/news/list?ch=101", "", 0, "")
        val args = SingleChannelActivity.BundleBuilder.with(channel, 1).setM1Title("News").setM2Title("Headlines").build()
        val activity = start(Intent(RuntimeEnvironment.getApplication(), SingleChannelActivity::class.java).putExtras(args)).get()
        val ad = server.store.seed.objs("list_ads").first()
        // The impression is sent once the ad is shown, so the test waits for that hit.
        idleUntil { server.hits.any { it.path == "ad/impression" } }
        // Exactly one impression hit, and its only query parameter is kind_id 31.
        assertEquals(listOf(mapOf("kind_id" to "31")), server.hits.filter { it.path == "ad/impression" }.map { it.query })

        val tracker = activity.findViewById<EtThirdPartyWebView>(R.id.third_party_ad_webview)
        // The tracker first loads its local HTML page; the ad's code is queued until that page
        // finishes.
        assertEquals(EtThirdPartyWebView.LOCAL_HTML_FILE_PATH, shadowOf(tracker).lastLoadedUrl)
        // The bundled page defines addImage, the function the replayed call targets.
        assertTrue(activity.assets.open("webview/Test3rdParty.html").reader().readText().contains("function addImage(url)"))
        // The page finishing (the engine's part) replays the queued code into its script.
        tracker.webViewClient.onPageFinished(tracker, EtThirdPartyWebView.LOCAL_HTML_FILE_PATH)
        // The queued code is passed as the argument of addImage inside a javascript: URL.
        assertEquals("javascript:addImage('${ad.str("third_party_code")}');", shadowOf(tracker).lastLoadedUrl)
    }
}
