package net.lantetix.phone.app.view.fragment

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.view.activity.ExtIntentGenerator
import net.lantetix.phone.app.view.activity.LaunchBean
import net.lantetix.phone.app.view.activity.MainPageActivity
import net.lantetix.phone.app.view.activity.SingleChannelActivity
import net.lantetix.phone.app.view.activity.WebViewActivity
import net.lantetix.phone.app.view.activity.nextScreen
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.hostFragment
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.newsTitles
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J8: a news tab lists its channel's news, newest first, stored through ListNewsDao. */
class ChannelFragmentTest : AppTest() {

    /** The Entertainment tab as the tab menu (news/tabs) hands it out, in the arguments ChannelPagerAdapter gives its page. */
    private fun entertainmentArgs() = bundleOf("m1_title" to "News", "net.lantetix.ETstar.MenuId" to 1L, "m2_position" to 1,
        "is_view_pager" to true, "net.lantetix.ETstar.IsFromChannelFrame" to true,
        "net.lantetix.ETstar.TabBean" to TabBean(101, "Entertainment", false, false, "new",
            "https://api.newsapp.example/etstar/v2/news/list?ch=101", "", "", 0, "", 2, true, false, false, false, 1))

    @Test
    fun channelTabListsItsNewsNewestFirst() {
        loadApiList()
        val fragment = ChannelFragment().apply { arguments = entertainmentArgs() }
        hostFragment(fragment)
        idleUntil { newsTitles(fragment.adapter).isNotEmpty() }
        assertEquals(listOf("Singer opens world tour in the capital", "Film festival names its jury", "Drama series wins three awards"),
            newsTitles(fragment.adapter))
    }

    /** The loading footer that comes with a channel's first items is told to the list with them (else RecyclerView's positions slip). */
    @Test
    fun footerArrivingWithTheFirstItemsIsToldToTheList() {
        loadApiList()
        val fragment = ChannelFragment().apply { arguments = entertainmentArgs() }
        hostFragment(fragment)
        val adapter = fragment.adapter!!
        var told = adapter.itemCount
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { told += itemCount }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { told -= itemCount }
        })
        idleUntil { newsTitles(adapter).size == 3 && adapter.responseState != null }
        assertEquals(adapter.itemCount, told)
    }

    /** J10: the focus tab's list brings its shortcut categories for the sub-channel bar. */
    @Test
    fun focusTabBringsItsSubChannelBar() {
        loadApiList()
        // A shortcut of a kind this app version does not support is left out of the bar.
        server.store.seed.getAsJsonArray("shortcuts").add(com.google.gson.JsonParser.parseString(
            """{"id": 109, "kind": "focus", "title": "Unknown kind", "type": "zz", "img": "/img/sc.png"}"""))
        val tab = TabBean(472, "Headlines", true, true, "hot", "https://api.newsapp.example/etstar/v2/news/list?ch=472",
            "", "", 0, "", 1, false, true, false, false, 1)
        val fragment = ChannelFragment().apply {
            arguments = bundleOf("m1_title" to "News", "net.lantetix.ETstar.MenuId" to 1L, "m2_position" to 0,
                "is_view_pager" to true, "net.lantetix.ETstar.TabBean" to tab, "net.lantetix.ETstar.IsFromChannelFrame" to true)
        }
        hostFragment(fragment)
        idleUntil { fragment.channelViewModel?.subChannels?.value != null }
        val bar = fragment.channelViewModel!!.subChannels.value!!
        assertEquals(listOf("Stars", "Games", "Gadgets", "Newsroom"), bar.map { it.title })
        assertEquals(listOf("a", "a", "a", "e"), bar.map { it.type })
    }

    /** J10: on the main page's first tab a sub-channel of kind "a" opens its single-channel list, one of kind "e" its web page. */
    @Test
    fun subChannelBarTapsOpenTheirPages() {
        val page = openMainPage()
        fun bar() = page.findViewById<View>(R.id.shortcut_category_view)
        fun tap(title: String) {
            idleUntil { bar()?.let { viewTitled(it, title) } != null }
            var view: View? = viewTitled(bar(), title)
            while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
            view!!.performClick()
        }
        shadowOf(page).clearNextStartedActivities()
        tap("Stars")
        val single = nextScreen(page)!!
        assertEquals(SingleChannelActivity::class.java.name, single.component!!.className)
        tap("Newsroom")
        assertEquals(WebViewActivity::class.java.name, nextScreen(page)!!.component!!.className)
    }

    /** J11: the main news page shows the navigation web the back end names, in its web view. */
    @Test
    fun mainNewsPageLoadsItsNavigationWeb() {
        val page = openMainPage()
        idleUntil { page.findForegroundFragment() is ChannelPagerFragment }
        val pager = page.findForegroundFragment() as ChannelPagerFragment
        idleUntil { pager.naviView != null }
        val navi = pager.naviView!!
        val webView = (0 until navi.childCount).map { navi.getChildAt(it) }.filterIsInstance<android.webkit.WebView>().single()
        idleUntil { shadowOf(webView).lastLoadedUrl != null }
        assertEquals("https://api.newsapp.example/etstar/v2/web/navi_news", shadowOf(webView).lastLoadedUrl)
    }

    /** Launches the program (past its first run) and opens the main page as the launcher hands over to it. */
    private fun openMainPage(): MainPageActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        EtProvider.preference.app().isFirstOpenApp = false
        val main = launch().get()
        idleUntil { nextStarted(main) != null }
        return start(ExtIntentGenerator.buildMainIntent(app, false, LaunchBean(null, null, null, null, null, 0), false)).get() as MainPageActivity
    }

    private fun viewTitled(view: View, title: String): View? = when {
        view is TextView && view.text.toString() == title && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewTitled(view.getChildAt(it), title) }
        else -> null
    }
}
