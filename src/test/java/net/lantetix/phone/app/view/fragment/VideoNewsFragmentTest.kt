/*
 * Drives a VideoNewsFragment hosted after the stubbed API list is loaded. One test checks the
 * order of the listed titles. The others tap a row's cover and inspect the inline EtPlayerView
 * that appears in the host window. The private helpers wait for a row by title, walk the view tree
 * to find the player, and read the stream address from the player's current media item. Loading is
 * asynchronous, so every check is preceded by an idleUntil poll rather than a fixed order of
 * events.
 */
package net.lantetix.phone.app.view.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import net.lantetix.module.player.ui.EtPlayerView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.toSingleChannel
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.hostFragment
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.newsTitles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The video-news tab lists its channel's videos, newest first, and plays them inline. */
class VideoNewsFragmentTest : AppTest() {

    /**
     * Lazy, so the tab and bundle are built on first access inside a test; JUnit makes a new test
     * instance per method, so each test hosts its own fragment.
     */
    private val fragment by lazy {
        val tab = TabBean(104, "Video news", false, false, "", "https://api.newsapp.example/etstar/v2/news/list?ch=104",
            "", "", 0, "", 5, false, false, true, false, 1)
        // The arguments ChannelPagerAdapter gives a video tab's page.
        val args = VideoNewsFragment.BundleBuilder.with(tab.toSingleChannel()).setM1Title("News").setM2Title(tab.title)
            .setM2Position(4).setTabBean(tab).setLaunchType(0).setRootId(android.R.id.content).build()
        // Put on the bundle after build(), alongside the arguments the builder sets.
        args.putBoolean("net.lantetix.ETstar.IsFromChannelFrame", true)
        VideoNewsFragment().apply { arguments = args }
    }

    @Test
    fun videoTabListsItsVideosNewestFirst() {
        loadApiList()
        hostFragment(fragment)
        // The adapter fills only after the stubbed list request returns, so the test waits for any
        // titles; the assertion then expects exactly these two, in this order.
        idleUntil { newsTitles(fragment.getAdapter()).isNotEmpty() }
        assertEquals(listOf("Rain warning for the north", "Driverless buses on test"), newsTitles(fragment.getAdapter()))
    }

    /** A tapped video plays inline on its stream; when it ends, the next video of the list plays on. */
    @Test
    fun tappedVideoPlaysInlineAndTheNextFollowsWhenItEnds() {
        loadApiList()
        // Turns on loading over mobile data, so the tapped video should auto-play; the off-Wi-Fi
        // test leaves this preference unset and expects no auto-play.
        EtProvider.preference.app().contentMobileLoading = true
        val host = hostFragment(fragment)
        tapCover("Rain warning for the north")
        // The player is searched from the window's decor view rather than the fragment's view, so
        // it is found wherever it is attached in the window.
        val player = playerOf(host.window.decorView)
        idleUntil { stream(player) != null }
        assertEquals("https://api.newsapp.example/etstar/v2/video/play/7008.m3u8", stream(player))
        assertTrue(player.player!!.isAutoPlay)

        // Ends playback through the player's callback rather than by running the stream; the
        // list's next item, 7007, should then load.
        player.playerCallback!!.onPlayerEnded()
        idleUntil { stream(player)?.endsWith("/7007.m3u8") == true }
    }

    /** Off Wi-Fi with mobile loading off, a tapped video is loaded but does not start by itself. */
    @Test
    fun offWifiWithoutMobileLoadingTheVideoDoesNotStartByItself() {
        loadApiList()
        val host = hostFragment(fragment)
        tapCover("Driverless buses on test")
        val player = playerOf(host.window.decorView)
        idleUntil { stream(player) != null }
        assertEquals("https://api.newsapp.example/etstar/v2/video/play/7007.m3u8", stream(player))
        assertFalse(player.player!!.isAutoPlay)
    }

    /** Video news starts muted; sound turned on in one page is on in the next page opened. */
    @Test
    fun soundTurnedOnStaysOnInTheNextPage() {
        loadApiList()
        val host = hostFragment(fragment)
        tapCover("Driverless buses on test")
        val player = playerOf(host.window.decorView)
        idleUntil { stream(player) != null }
        // Video news starts at volume 0, and the sound button should raise it to 1.
        assertEquals(0f, player.player!!.volume)

        player.viewHolder!!.soundBtn!!.performClick()
        idle(500)
        assertEquals(1f, player.player!!.volume)

        // A second fragment with the same arguments bundle; its player reading volume 1 shows the
        // sound choice outlives the first page.
        val next = VideoNewsFragment().apply { arguments = fragment.arguments }
        val nextPlayer = playerOf(hostFragment(next).window.decorView)
        idle(500)
        assertEquals(1f, nextPlayer.player!!.volume)
    }

    /**
     * Null until a media item with a local configuration is set, which is the condition the tests
     * poll for.
     */
    private fun stream(player: EtPlayerView) = player.player?.currentMediaItem?.localConfiguration?.uri?.toString()

    private fun tapCover(title: String) {
        // Requires both rows in the adapter first, so the title search does not run against a
        // partly loaded list.
        idleUntil { newsTitles(fragment.getAdapter()).size == 2 }
        val list = fragment.mainView
        var row: View? = null
        // Only attached children of mainView are searched, so polling continues until a bound row
        // shows the title.
        idleUntil {
            row = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.video_title)?.text?.toString() == title }
            row != null
        }
        row!!.findViewById<View>(R.id.video_cover).performClick()
    }

    private fun playerOf(view: View): EtPlayerView = findPlayer(view) ?: error("no player under $view")

    /**
     * Depth-first search that returns the first EtPlayerView in child order; a leaf that is not a
     * player yields null.
     */
    private fun findPlayer(view: View): EtPlayerView? = when (view) {
        is EtPlayerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findPlayer(view.getChildAt(it)) }
        else -> null
    }
}
