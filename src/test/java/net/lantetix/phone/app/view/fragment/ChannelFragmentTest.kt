package net.lantetix.phone.app.view.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.CoverageBean
import net.lantetix.phone.app.model.data.bean.CoverageListBean
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.TrimmedNewsBean
import net.lantetix.phone.app.view.activity.CoverageActivity
import net.lantetix.phone.app.view.activity.ExtIntentGenerator
import net.lantetix.phone.app.view.activity.LaunchBean
import net.lantetix.phone.app.view.activity.MainPageActivity
import net.lantetix.phone.app.view.activity.NewsContentActivity
import net.lantetix.phone.app.view.activity.NewsContentPagerActivity
import net.lantetix.phone.app.view.activity.SingleChannelActivity
import net.lantetix.phone.app.view.activity.WebViewActivity
import net.lantetix.phone.app.view.activity.nextScreen
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.database.dao.HaveReadDao
import net.lantetix.phone.helper.LocalBroadcastHelper
import net.lantetix.phone.helper.sendLocalBroadcast
import net.lantetix.phone.module.paging.PagedLoading
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.widget.recyclerview.adapter.MarqueeAdapter
import net.lantetix.phone.testing.hostFragment
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.newsTitles
import androidx.fragment.app.Fragment
import com.google.gson.JsonArray
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.util.TimeZone

/** A news tab lists its channel's news, newest first, stored through ListNewsDao. */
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

    /** The recommend tab, as the tab menu adds it, in the arguments ChannelPagerAdapter gives its page. */
    private fun recommendArgs() = bundleOf("m1_title" to "News", "net.lantetix.ETstar.MenuId" to 1L, "m2_position" to 2,
        "is_view_pager" to true, "net.lantetix.ETstar.IsFromChannelFrame" to true,
        "net.lantetix.ETstar.TabBean" to TabBean(-1, "Recommend", true, false, "", "", "", "", 0, "", 0, false, false, false, false, 10))

    /** The recommend tab lists the back end's recommended news (news/rec), newest first, stored through ListNewsDao. */
    @Test
    fun recommendTabListsTheRecommendedNews() {
        loadApiList()
        val fragment = ChannelFragment().apply { arguments = recommendArgs() }
        hostFragment(fragment)
        idleUntil { newsTitles(fragment.adapter).size >= 5 }
        assertEquals(listOf("Singer opens world tour in the capital", "Home side wins the basketball final", "New phone folds twice",
            "Film festival names its jury", "Marathon record falls in the rain"), newsTitles(fragment.adapter).take(5))
    }

    /** While the back end does not answer, the recommend tab stops its pull spinner and shows its warning page with Reload. */
    @Test
    fun recommendTabWithoutTheBackEndShowsItsWarningPage() {
        loadApiList()
        // The back end goes away: its port no longer answers.
        val port = server.port.toString()
        server.shutdown()
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", port)
        val fragment = ChannelFragment().apply { arguments = recommendArgs() }
        hostFragment(fragment)
        idleUntil { fragment.view?.findViewById<View>(R.id.et_warning_button)?.isShown == true }
        assertFalse(fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing)
    }

    /** A tab without weather (only the focus tab asks for it) shows its news with no weather card. */
    @Test
    fun tabWhoseWeatherFailsShowsNoWeatherCard() {
        loadApiList()
        val fragment = ChannelFragment().apply { arguments = entertainmentArgs() }
        hostFragment(fragment)
        // The coverage card comes with the same answers as the weather.
        idleUntil { newsTitles(fragment.adapter).size == 3 && fragment.adapter!!.currentList.orEmpty().any { it?.bean is CoverageListBean } }
        assertFalse(fragment.adapter!!.currentList.orEmpty().any { it?.bean is DailyWeatherBean })
    }

    /** From a list item: a channel list shows the coverage its news belong to; the card's see-all opens it, a story the article pager. */
    @Test
    fun coverageCardInTheListOpensTheCoverageAndItsStories() {
        loadApiList()
        val fragment = ChannelFragment().apply { arguments = entertainmentArgs() }
        val host = hostFragment(fragment)
        fun card() = fragment.adapter!!.currentList.orEmpty().indexOfFirst { it?.bean is CoverageListBean }
        idleUntil { card() >= 0 }
        fragment.mainView.scrollToPosition(card())
        idleUntil { fragment.mainView.findViewHolderForAdapterPosition(card())?.itemView?.findViewById<RecyclerView>(R.id.listView)?.findViewHolderForAdapterPosition(1) != null }
        val item = fragment.mainView.findViewHolderForAdapterPosition(card())!!.itemView
        item.findViewById<View>(R.id.coverageTopBar).performClick()
        val coverage = nextScreen(host)!!
        assertEquals(CoverageActivity::class.java.name, coverage.component!!.className)
        assertEquals(801L, coverage.getParcelableExtra<CoverageBean>("net.lantetix.ETstar.CoverageBean")!!.id)
        item.findViewById<RecyclerView>(R.id.listView).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val story = nextScreen(host)!!
        assertEquals(NewsContentPagerActivity::class.java.name, story.component!!.className)
        assertEquals(1004L, story.getParcelableExtra<TrimmedNewsBean>("net.lantetix.ETstar.FocusNews")!!.id)
    }

    /** The focus tab's list brings its shortcut categories for the sub-channel bar. */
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

    /** On the main page's first tab a sub-channel of kind "a" opens its single-channel list, one of kind "e" its web page. */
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

    /** The main news page shows the navigation web the back end names, in its web view, and its headline strip. */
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

        // The headline strip above runs the newest headlines the back end names.
        fun strip(v: View): MarqueeAdapter? = when {
            v is RecyclerView && v.adapter is MarqueeAdapter -> v.adapter as MarqueeAdapter
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { strip(v.getChildAt(it)) }
            else -> null
        }
        idleUntil { strip(page.window.decorView)?.list?.isNotEmpty() == true }
        assertEquals(listOf("Singer opens world tour in the capital", "Home side wins the basketball final", "New phone folds twice"),
            strip(page.window.decorView)!!.list!!.map { it.title })
    }

    /** An article read before (kept by HaveReadDao) is greyed in the news list the main page shows. */
    @Test
    fun readArticleIsGreyedInTheNewsList() {
        loadApiList()
        val app = RuntimeEnvironment.getApplication()
        start(Intent(app, NewsContentActivity::class.java).putExtras(NewsContentActivity.BundleBuilder.with(1004, 1).build()))
        val dao = KoinJavaComponent.get<HaveReadDao>(HaveReadDao::class.java)
        idleUntil { dao.getAll().subscribeOn(Schedulers.io()).blockingGet().any { it.id == 1004L } }

        val page = openMainPage()
        fun greyed(title: String): Boolean? = shownLists(page).firstNotNullOfOrNull { list ->
            val position = list.adapter!!.currentList.orEmpty().indexOfFirst { (it?.bean as? NewsItemBean)?.title == title }
            if (position < 0) return@firstNotNullOfOrNull null
            list.mainView.scrollToPosition(position)
            idle()
            list.mainView.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(R.id.title)?.isSelected
        }
        idleUntil { greyed("Film festival names its jury") == true }
        assertEquals(false, greyed("Singer opens world tour in the capital"))
    }

    /** On a phone, at every font size, a small news row draws its article's mood icons inside its card,
     *  after its date and off its title. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h1280dp-xxhdpi")
    fun smallRowShowsItsMoodIconsInItsCard() {
        val page = openMainPage()
        val decor = page.window.decorView
        fun box(v: View) = IntArray(2).also(v::getLocationInWindow).let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
        for (size in 0..3) {
            // as the font settings screen changes it
            EtProvider.preference.app().fontSizeScale = size
            sendLocalBroadcast(page, Intent(LocalBroadcastHelper.LEVENT_ID_FONT_SCALE_CHANGED), 0)
            var title: View? = null
            // drawn as it settles (the page's category bar slides in by frames, and its motion layout holds the rows' layout meanwhile)
            idleUntil {
                decor.draw(Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)))
                title = shownLists(page).firstNotNullOfOrNull { viewTitled(it.requireView(), "Singer opens world tour in the capital") }
                title?.parent?.isLayoutRequested == false
            }
            val row = title!!.parent as View
            val card = row.parent as View
            val mood = box(row.findViewById(R.id.mood_view))
            val date = box(row.findViewById(R.id.date_time))
            val titleBox = box(title!!)
            assertTrue("size $size: mood $mood, date $date, title $titleBox, card ${box(card)}",
                box(card).contains(mood) && mood.left >= date.right && !Rect.intersects(mood, titleBox))
            // its icons, drawn from its start once loaded: pixels other than the card's own colour
            idleUntil {
                val drawn = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
                fun pixels(at: Rect) = (at.left until at.right).flatMap { x -> (at.top until at.bottom).map { drawn.getPixel(x, it) } }
                val fill = pixels(box(card)).groupingBy { it }.eachCount().maxBy { it.value }.key
                pixels(Rect(mood.left, mood.top, mood.left + mood.height(), mood.bottom)).any { it != fill }
            }
        }
    }

    /** Every five minutes the news page tells its lists to reload; the shown list brings what was published since. */
    @Test
    fun shownListReloadsEveryFiveMinutes() {
        val page = openMainPage()
        fun shown() = shownLists(page).flatMap { newsTitles(it.adapter) }
        idleUntil { "Singer opens world tour in the capital" in shown() }
        server.store.news += server.store.news.first().deepCopy().apply {
            addProperty("id", 1020); addProperty("title", "Second show added"); addProperty("date", System.currentTimeMillis() / 1000)
        }
        idle(4 * 60_000)
        assertFalse("Second show added" in shown())
        idle(60_000)
        idleUntil { "Second show added" in shown() }
    }

    /** Once a main tab's page is stored its loading bar and pull spinner stop, after its first load and after a pull. */
    @Test
    fun mainTabStopsLoadingOnceItsPageIsStored() {
        val page = openMainPage()
        idleUntil { shownLists(page).any { "Singer opens world tour in the capital" in newsTitles(it.adapter) } }
        val tab = shownLists(page).first { "Singer opens world tour in the capital" in newsTitles(it.adapter) }
        val bar = tab.requireView().findViewById<View>(R.id.pager_progressBar)
        val pull = tab.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        // until the load's closing state reaches the list
        idleUntil { tab.adapter!!.responseState != PagedLoading(true) }
        assertEquals(listOf(false, false), listOf(bar.visibility == View.VISIBLE, pull.isRefreshing))

        server.store.news += server.store.news.first().deepCopy().apply {
            addProperty("id", 1020); addProperty("title", "Pulled story"); addProperty("date", System.currentTimeMillis() / 1000)
        }
        // the pull, as the swipe gesture ends it
        pull.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(pull) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idleUntil { "Pulled story" in newsTitles(tab.adapter) && tab.adapter!!.responseState != PagedLoading(true) }
        assertEquals(listOf(false, false), listOf(bar.visibility == View.VISIBLE, pull.isRefreshing))
    }

    /** On the main page, a tab whose list is empty shows its message with Reload; a tap asks for the list again. */
    @Test
    fun emptyMainTabsReloadAsksForItsListAgain() {
        val stories = server.store.news.toList()
        server.store.news.clear()
        val page = openMainPage()
        fun tab() = shownLists(page).firstOrNull { it.tabBean?.id == 101L }
        fun reload() = tab()?.view?.findViewById<View>(R.id.et_warning_button)
        // the Entertainment tab, beside Headlines, once the page holds its tabs
        idleUntil {
            page.findViewById<ViewPager>(R.id.et_view_pager)?.takeIf { (it.adapter?.count ?: 0) > 1 }?.currentItem = 1
            reload()?.isShown == true
        }
        server.store.news += stories
        reload()!!.performClick()
        // within half a minute of the page's clock, before its five-minute reload
        idleUntil(stepMs = 10) { newsTitles(tab()?.adapter).isNotEmpty() }
        assertEquals(listOf("Singer opens world tour in the capital", "Film festival names its jury", "Drama series wins three awards"),
            newsTitles(tab()!!.adapter))
    }

    private val zone: TimeZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /** Back on the main page from the weather channel, where another city was picked, Headlines' weather card shows that city. */
    @Test
    fun weatherCardFollowsTheCityPickedInTheWeatherChannel() {
        // a device in Kaohsiung, on Taiwan's time (the card matches the forecast days to its today)
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Taipei"))
        val locations = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER,
            Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 22.63; longitude = 120.3; time = 1L })
        val shell = openMainPageScreen()
        val page = shell.get() as MainPageActivity
        fun card() = shownLists(page).firstNotNullOfOrNull { list ->
            list.adapter!!.currentList.orEmpty().indexOfFirst { it?.bean is DailyWeatherBean }.takeIf { it >= 0 }?.let { list to it }
        }
        fun city() = card()?.let { (list, at) -> (list.adapter!!.currentList!![at]!!.bean as DailyWeatherBean).locationName }
        idleUntil { city() == "Kaohsiung" }

        // the card opens the weather channel, where Taipei is picked; then back
        val (list, at) = card()!!
        list.mainView.scrollToPosition(at)
        idleUntil { list.mainView.findViewHolderForAdapterPosition(at) != null }
        shadowOf(page).clearNextStartedActivities()
        list.mainView.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
        var next: Intent? = null
        idleUntil { next = nextScreen(page); next != null }
        shell.pause().stop()
        val weather = start(next!!)
        val channel = weather.get()
        fun place() = channel.findViewById<TextView>(R.id.location_text)?.text?.toString()
        idleUntil { place() == "Kaohsiung" }
        channel.findViewById<View>(R.id.location_text).performClick()
        val cities = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        cities.findViewById<NumberPicker>(R.id.picker1).value = 0
        cities.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { place() == "Taipei" }
        weather.pause()
        shell.restart().start().resume()
        weather.stop().destroy()
        // within half a minute of the page's clock, before its five-minute reload
        idleUntil(stepMs = 10) { city() == "Taipei" }
    }

    /** With no day of weather for the device (no location fix, no city picked, the replacement's forecast empty), Headlines shows no weather card, on its first load nor after a return. */
    @Test
    fun headlinesShowNoWeatherCardWithoutADayOfWeather() {
        server.store.seed.add("weather", JsonArray())
        val shell = openMainPageScreen()
        val page = shell.get() as MainPageActivity
        fun cards() = shownLists(page).flatMap { list -> list.adapter!!.currentList.orEmpty().mapNotNull { it?.bean as? DailyWeatherBean } }
        // the replacement answers in milliseconds; 1.5 s lets the load's and the resume's weather land
        fun settle() = (System.currentTimeMillis() + 1_500).let { end -> idleUntil { System.currentTimeMillis() > end } }
        idleUntil { shownLists(page).any { newsTitles(it.adapter).isNotEmpty() } }
        settle()
        assertEquals(emptyList<Any>(), cards())
        shell.pause().stop()
        shell.restart().start().resume()
        settle()
        assertEquals(emptyList<Any>(), cards())
    }

    /** The news lists of the main page's news page that the user sees. */
    private fun shownLists(page: MainPageActivity): List<ChannelFragment> =
        generateSequence(listOfNotNull<Fragment>(page.findForegroundFragment())) { it.flatMap { f -> f.childFragmentManager.fragments } }
            .takeWhile { it.isNotEmpty() }.flatten().filterIsInstance<ChannelFragment>().filter { it.isResumed && it.userVisibleHint }.toList()

    /** Launches the program (past its first run) and opens the main page as the launcher hands over to it. */
    private fun openMainPage(): MainPageActivity = openMainPageScreen().get() as MainPageActivity

    private fun openMainPageScreen(): ActivityController<Activity> {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        EtProvider.preference.app().isFirstOpenApp = false
        val main = launch().get()
        idleUntil { nextStarted(main) != null }
        return start(ExtIntentGenerator.buildMainIntent(app, false, LaunchBean(null, null, null, null, null, 0), false))
    }

    private fun viewTitled(view: View, title: String): View? = when {
        view is TextView && view.text.toString() == title && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewTitled(view.getChildAt(it), title) }
        else -> null
    }
}
