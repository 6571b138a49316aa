package net.lantetix.phone.app.view.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import kotlin.math.abs
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.responsevo.toVideoList
import net.lantetix.phone.app.model.repository.models.ISearchApiModel
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.app.view.fragment.FavoriteChannelFragment
import net.lantetix.phone.app.view.fragment.LiveFrameFragment
import net.lantetix.phone.app.view.fragment.LiveListFragment
import net.lantetix.phone.app.view.fragment.VideoChannelCategoryFragment
import net.lantetix.phone.app.view.fragment.cevent.CEventChannelFragment
import net.lantetix.phone.app.view.fragment.member.MemberCenterFragment
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberLoginViewModel
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.await
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.signIn
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.SystemBarsUtil
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterAdapter
import net.lantetix.phone.widget.recyclerview.adapter.PetMemberCenterAdapter
import net.lantetix.phone.widget.recyclerview.adapter.PetMemberCenterDiscountBean
import net.lantetix.phone.widget.recyclerview.adapter.PetMemberCenterPetAppBean
import net.lantetix.phone.widget.recyclerview.adapter.VideoChannelCategoryAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The pictures that rows and headers size by a ratio keep it on the screens that show them, whatever
 * is loaded in them, so what is pinned to them (play time, LIVE badge, date) lies over no other text.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes
@Config(qualifiers = "w411dp-h1280dp")
class RowPicturesTest : AppTest() {

    private fun views(view: View): List<View> = if (!view.isShown) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View?): List<String> = view?.let(::views).orEmpty().filterIsInstance<TextView>().map { it.text.toString() }

    private fun list(v: View): RecyclerView? = v as? RecyclerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }

    /** The pictures under [root] that a ratio sizes, with that ratio (width / height). */
    private fun pictures(root: View) = views(root).filterIsInstance<ImageView>().mapNotNull { picture ->
        (picture.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio?.substringAfter(',')
            ?.split(':')?.map { it.toFloat() }?.let { picture to if (it.size == 2) it[0] / it[1] else it[0] }
    }

    /** Where the letters of [text] are drawn in its window: the union of its lines' glyph bounds. */
    private fun inkOf(text: TextView): Rect {
        val at = IntArray(2).also(text::getLocationInWindow)
        val layout = text.layout
        return (0 until layout.lineCount).fold(Rect()) { ink, line ->
            val glyphs = Rect().also { text.paint.getTextBounds(layout.text, layout.getLineStart(line), layout.getLineVisibleEnd(line), it) }
            glyphs.offset(at[0] + text.totalPaddingLeft + layout.getLineLeft(line).toInt(), at[1] + text.totalPaddingTop + layout.getLineBaseline(line))
            ink.apply { union(glyphs) }
        }
    }

    /**
     * Fails when a picture under [root] (the screen, or its page) is not of its ratio or measures 0, or when the
     * letters of two of its shown texts overlap. The screen is drawn a few times first, so that a pager it turned settles.
     */
    private fun assertPlaced(name: String, screen: Activity, root: View = screen.window.decorView) {
        val decor = screen.window.decorView
        repeat(5) { decor.draw(Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888))); idle(100) }
        pictures(root).forEach { (picture, ratio) ->
            assertTrue("$name: ${screen.resources.getResourceEntryName(picture.id)} ${picture.width}x${picture.height}, ratio $ratio",
                picture.height > 0 && abs(picture.width / picture.height.toFloat() / ratio - 1) < 0.02)
        }
        val texts = views(root).filterIsInstance<TextView>().filter { it.text.isNotBlank() }
            .mapNotNull { text -> Rect().takeIf { text.getGlobalVisibleRect(it) && it.intersect(inkOf(text)) }?.let { text.text to it } }
        val overlaps = texts.flatMapIndexed { i, (a, at) -> texts.drop(i + 1).filter { Rect.intersects(at, it.second) }.map { "'$a' $at over '${it.first}' ${it.second}" } }
        assertTrue("$name: $overlaps", overlaps.isEmpty())
    }

    /** [assertPlaced] on each row of [list], scrolled to it in turn. */
    private fun assertRowsPlaced(name: String, screen: Activity, list: RecyclerView) = (0 until list.adapter!!.itemCount).forEach {
        list.scrollToPosition(it)
        idleUntil { list.findViewHolderForAdapterPosition(it) != null }
        assertPlaced("$name row $it", screen, list.findViewHolderForAdapterPosition(it)!!.itemView)
    }

    private inline fun <reified T : Fragment> LiveFrameFragment.page(): T? =
        childFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isVisible }

    /** The video tab's live rows, catalogue cards and special channel header; a category's see-all page and a programme's page. */
    @Test
    fun videoScreens() {
        val main = startMainPage()
        idleUntil { main.viewModel.liveState.value != null }
        BaseActivity.getShortcutContainer(main).getViewAtPosition(1).performClick()
        idleUntil { main.findForegroundFragment() is LiveFrameFragment }
        val frame = main.findForegroundFragment() as LiveFrameFragment
        val tabs = main.findViewById<TabLayout>(R.id.et_tab_layout)
        idleUntil { tabs.tabCount == 3 && "Basketball final replay" in texts(frame.view) }
        assertPlaced("live", main, frame.page<LiveListFragment>()!!.requireView())

        tabs.getTabAt(0)!!.select()
        idleUntil { "City Lights episode 2" in texts(frame.page<VideoChannelCategoryFragment>()?.view) }
        val catalogue = frame.page<VideoChannelCategoryFragment>()!!
        assertPlaced("catalogue", main, catalogue.requireView())

        tabs.getTabAt(2)!!.select()
        idleUntil { "City Lights episode 1" in texts(frame.page<CEventChannelFragment>()?.view) }
        assertPlaced("special channel", main, frame.page<CEventChannelFragment>()!!.requireView())

        val rows = catalogue.viewModel.videoChannelCategoryList.value!!
        catalogue.onSeeAllClicked(rows.first { it.type == 2 && it.label == "Drama" })
        val seeAll = start(nextScreen(main)!!).get()
        idleUntil { "City Lights episode 1" in texts(seeAll.window.decorView) }
        assertPlaced("see all", seeAll)

        val program = rows.first { it.type == 1 && it.label == "Star Talk" }
        catalogue.onSubscriptionClicked(0, program.channel!!, program.isShowOnLine)
        val page = start(nextScreen(main)!!).get()
        idleUntil { "Star Talk: festival jury" in texts(page.window.decorView) }
        assertPlaced("programme", page)
    }

    /** The video tab opened from the launcher on its page of [tab], once [shown] shows: the screen and that page's list. */
    private inline fun <reified T : Fragment> videoPage(tab: Int, shown: String): Pair<Activity, RecyclerView> {
        val main = startMainPage()
        idleUntil { main.viewModel.liveState.value != null }
        BaseActivity.getShortcutContainer(main).getViewAtPosition(1).performClick()
        idleUntil { main.findForegroundFragment() is LiveFrameFragment }
        val frame = main.findForegroundFragment() as LiveFrameFragment
        val tabs = main.findViewById<TabLayout>(R.id.et_tab_layout)
        idleUntil { tabs.tabCount == 3 }
        tabs.getTabAt(tab)!!.select()
        idleUntil { shown in texts(frame.page<T>()?.view) }
        return main to list(frame.page<T>()!!.requireView())!!
    }

    /** A picture of [screen]'s window, drawn a few times so that what the lists pin settles. */
    private fun shot(screen: Activity): Bitmap {
        val decor = screen.window.decorView
        return (1..5).map { Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)); idle(100) } }.last()
    }

    /** How many of the pixels that [view] draws opaque on [ground] in its top [rows], placed [at], the window's [shot] shows otherwise. */
    private fun hidden(view: View, shot: Bitmap, ground: Int = Color.TRANSPARENT, rows: Int = view.height, at: IntArray = IntArray(2).also(view::getLocationInWindow)): Int {
        val own = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).apply { eraseColor(ground) }.also { view.draw(Canvas(it)) }
        return (0 until rows).sumOf { y -> (0 until view.width).count { x -> Color.alpha(own.getPixel(x, y)) == 255 && shot.getPixel(at[0] + x, at[1] + y) != own.getPixel(x, y) } }
    }

    /** The live list's pinned header lies over the first row's own label alone; its picture and LIVE badge show whole. */
    @Test
    fun livePinnedHeaderLeavesTheFirstRowsPictureWhole() {
        val (main, list) = videoPage<LiveListFragment>(1, "Basketball final replay")
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        val picture = row.findViewById<View>(R.id.indicator_img)
        val badge = row.findViewById<View>(R.id.live_hint)
        val shot = shot(main)
        assertEquals("hidden pixels: picture's top, LIVE badge", listOf(0, 0), listOf(hidden(picture, shot, rows = badge.top - picture.top), hidden(badge, shot)))
    }

    /** A category's header, half scrolled under the catalogue's pinned copy, shows one readable label. */
    @Test
    fun cataloguePinnedHeaderShowsOneLabel() {
        val (main, list) = videoPage<VideoChannelCategoryFragment>(0, "City Lights episode 2")
        val first = (list.adapter as VideoChannelCategoryAdapter).list.indexOfFirst { it.type == 2 }
        val header = list.findViewHolderForAdapterPosition(first)!!.itemView
        val label = header.findViewById<TextView>(R.id.category_label)
        list.scrollBy(0, header.top + label.height / 2)
        val shot = shot(main)
        // The pinned copy lies at the list's top: its label where the row's label is, moved down by as much as the row went under.
        val box = IntArray(2).also(label::getLocationInWindow).also { it[1] -= header.top }
        val fill = shot.getPixel(box[0] - 1, box[1])
        assertEquals("pixels unlike one '${label.text}', its row at ${header.top}", 0, hidden(label, shot, fill, at = box))
        assertTrue(ColorUtils.calculateContrast(label.currentTextColor, fill) >= 4.5)
    }

    /** The news page's rows and coverage card, the coverage page's rows, the leaderboard's banner. */
    @Test
    fun newsScreens() {
        val main = startMainPage()
        BaseActivity.getShortcutContainer(main).getViewAtPosition(0).performClick()
        idleUntil { "Browse all" in texts(main.findForegroundFragment()?.view) }
        assertPlaced("news", main, main.findForegroundFragment()!!.requireView())

        EtLauncher.launchCoverage(main, 801, "World tour", 1, false)
        val coverage = start(nextScreen(main)!!).get() as BaseActivity
        idleUntil { "Drama series wins three awards" in texts(coverage.window.decorView) }
        // The page draws under a phone's status bar (Robolectric has none): its height comes as the window's insets, and
        // the toolbar, moved down by it, takes its place in the next layout.
        ViewCompat.dispatchApplyWindowInsets(coverage.window.decorView, WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, SystemBarsUtil.getStatusBarHeight(coverage), 0, 0)).build())
        coverage.findViewById<View>(R.id.et_toolbar).requestLayout()
        assertPlaced("coverage", coverage) // the header's title, description and tags, and the rows

        val board = start(MainPageActivity.EntryBuilder.with(3).into(Intent(main, MainPageActivity::class.java))).get()
        idleUntil { board.findViewById<TabLayout>(R.id.tab_layout)?.tabCount ?: 0 > 0 }
        assertPlaced("leaderboard", board)
    }

    /** The pet centre's rows and a promotion's page; the member tab's rows; a bookmarked video's row. */
    @Test
    fun memberScreens() {
        EtProvider.preference.app().isFirstOpenApp = false
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        loadApiList()
        PetMemberLoginViewModel().login("0933333333", "petpass1")
        idleUntil { EtProvider.petMember.isLogin }
        val link = start(Intent(Intent.ACTION_VIEW, Uri.parse("lantetix://pets")).setClass(RuntimeEnvironment.getApplication(), ExtLauncherActivity::class.java)).get()
        var next: Intent? = null
        idleUntil { next = nextScreen(link); next != null }
        val centre = start(next!!).get()
        val rows = centre.findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil { (rows.adapter as? PetMemberCenterAdapter)?.list?.let { l -> l.any { it is PetMemberCenterDiscountBean } && l.any { it is PetMemberCenterPetAppBean } } == true }
        assertRowsPlaced("pet centre", centre, rows)
        val promotion = (rows.adapter as PetMemberCenterAdapter).list!!.indexOfFirst { it is PetMemberCenterDiscountBean && it.linkUrl.isBlank() }
        rows.scrollToPosition(promotion)
        idleUntil { rows.findViewHolderForAdapterPosition(promotion) != null }
        rows.findViewHolderForAdapterPosition(promotion)!!.itemView.performClick()
        val info = start(nextScreen(centre)!!).get()
        idleUntil { info.findViewById<TextView>(R.id.discount_content).text.isNotBlank() }
        assertPlaced("promotion", info)

        val main = startMainPage()
        server.store.accounts.first { it.mid == "1001" }.profile.addProperty("etmall_acct_id", "EM1001")
        signIn()
        server.router.delays["point/items"] = 1_500 // the points shop answers after the tab's other sections
        val tab = MainPageActivity.EntryBuilder.with(4).into(Intent(main, MainPageActivity::class.java).setAction(EtIntent.ACTION_SHOW_PRIMARY_PAGE))
        val page = start(tab).get() as MainPageActivity
        // the rows of the points shop, the member offers and the pets app (the offers with the mall account bound)
        val kinds = listOf(MemberCenterAdapter.VIEW_TYPE_POINT_SHOP_LIST, MemberCenterAdapter.VIEW_TYPE_BENEFIT_SHOP_LIST, MemberCenterAdapter.VIEW_TYPE_PET_APP_AREA)
        idleUntil { (page.findForegroundFragment() as? MemberCenterFragment)?.view?.let(::list)?.adapter?.let { a -> (0 until a.itemCount).map(a::getItemViewType).containsAll(kinds) } == true }
        assertRowsPlaced("member tab", page, list(page.findForegroundFragment()!!.requireView())!!)

        val video = await(GlobalContext.get().get<ISearchApiModel> { parametersOf("RowPicturesTest") }.rx().searchVideosRx("tour")).toVideoList().single()
        await(GlobalContext.get().get<IBookmarkRepository> { parametersOf("RowPicturesTest") }.addVideoWithCheck(video, 1_700_000_200_000))
        val bookmarks = start(Intent(main, BookmarkActivity::class.java)).get() as BookmarkActivity
        idleUntil { bookmarks.pagerAdapter.tabs[1].count == 1 }
        bookmarks.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        idleUntil { video.title in texts(bookmarks.window.decorView) }
        assertPlaced("video bookmarks", bookmarks)
    }

    /**
     * A member with no mall account: the tasks that need one are locked, on the member tab and on the page of its daily
     * tasks; a locked task's title stays whole beside its lock message.
     */
    @Test
    fun lockedTasks() {
        val main = startMainPage()
        signIn()
        val tab = MainPageActivity.EntryBuilder.with(4).into(Intent(main, MainPageActivity::class.java).setAction(EtIntent.ACTION_SHOW_PRIMARY_PAGE))
        val page = start(tab).get() as MainPageActivity
        fun rows() = (page.findForegroundFragment() as? MemberCenterFragment)?.view?.let(::list)
        fun row(at: Int) = rows()!!.run { scrollToPosition(at); idle(); findViewHolderForAdapterPosition(at)?.itemView }
        var daily = -1 // the strip of daily tasks, under its header
        idleUntil {
            daily = rows()?.adapter?.let { a -> (0 until a.itemCount).firstOrNull { a.getItemViewType(it) == MemberCenterAdapter.VIEW_TYPE_DAILY_TASK_LIST } } ?: -1
            daily > 0 && row(daily)?.let(::views)?.any { it.id == R.id.lock_text } == true
        }
        assertRowsPlaced("member tab", page, rows()!!)
        val titles = views(row(daily)!!).filter { it.id == R.id.title }.map { it as TextView }
        assertTrue("cut short: ${titles.map { it.text }}", titles.isNotEmpty() && titles.all { it.layout.getEllipsisCount(0) == 0 })

        views(row(daily - 1)!!).single { it.id == R.id.see_all }.performClick()
        val tasks = start(nextScreen(page)!!).get()
        idleUntil { "Share an article" in texts(tasks.window.decorView) }
        assertPlaced("daily tasks", tasks)
    }

    /** The favourite channels that the launcher offers a member after the first run; the push showcase, from its own intent. */
    @Test
    fun firstRunScreens() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        loadApiList()
        signIn()
        EtProvider.preference.app().isFirstOpenApp = false
        val main = launch().get()
        idleUntil { nextStarted(main) != null }
        val channels = start(shadowOf(main).nextStartedActivity).get() as FavoriteChannelActivity
        idleUntil { (channels.findForegroundFragment() as FavoriteChannelFragment).adapter.itemCount > 0 }
        assertPlaced("favourite channels", channels)

        assertPlaced("push showcase", start(Intent(main, PushShowcaseActivity::class.java)).get())
    }

    /** The push showcase's "Allow" reads on its button's fill. */
    @Test
    fun pushShowcaseAllowReadsOnItsButton() {
        val screen = start(Intent(RuntimeEnvironment.getApplication(), PushShowcaseActivity::class.java)).get()
        val allow = screen.findViewById<TextView>(R.id.button)
        val decor = screen.window.decorView
        val picture = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
        val box = Rect().also { allow.getGlobalVisibleRect(it) }
        // the button's fill: the commonest pixel of its box
        val fill = (box.left until box.right).flatMap { x -> (box.top until box.bottom).map { picture.getPixel(x, it) } }
            .groupingBy { it }.eachCount().maxBy { it.value }.key
        val contrast = ColorUtils.calculateContrast(allow.currentTextColor, fill)
        assertTrue("${allow.text}: ${Integer.toHexString(allow.currentTextColor)} on ${Integer.toHexString(fill)}, $contrast", contrast >= 4.5)
    }
}
