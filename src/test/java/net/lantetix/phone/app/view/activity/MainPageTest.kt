package net.lantetix.phone.app.view.activity

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.graphics.ColorUtils
import com.google.gson.JsonParser
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.ChannelPagerFragment
import net.lantetix.phone.app.view.fragment.LiveFrameFragment
import net.lantetix.phone.app.view.fragment.member.MemberCenterFragment
import net.lantetix.phone.common.constant.SCNewsList
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.utils.EtIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The main shell, opened as the external launcher opens it, against the back-end replacement. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts are read against what is drawn behind them
class MainPageTest : AppTest() {

    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Launches the program (past its first run, its list tip seen) and opens the shell as the launcher hands over to it. */
    private fun openShell(entry: Intent? = null): MainPageActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        EtProvider.preference.app().isFirstOpenApp = false
        EtProvider.preference.showcase().editor.writeBoolean(SCNewsList.showcaseId, true)
        val main = launch().get()
        idleUntil { nextStarted(main) != null }
        val intent = entry ?: ExtIntentGenerator.buildMainIntent(app, false, LaunchBean(null, null, null, null, null, 0), false)
        return start(intent).get() as MainPageActivity
    }

    @Test
    fun shellShowsItsTabsTheirPagesTheLiveBadgeAndTheTabBubble() {
        // The seed's bubble names the member page (4), position 3 of this bar.
        val page = openShell()
        val bar = BaseActivity.getShortcutContainer(page)
        val live = page.getString(R.string.bobuting_live)
        idleUntil { page.findForegroundFragment() is ChannelPagerFragment && live in texts(bar.getViewAtPosition(1)) }

        assertEquals(listOf(R.string.news, R.string.video, R.string.campaign, R.string.member_setting).map { page.getString(it) },
            (0 until bar.itemsCount).map { bar.getItem(it).getTitle(page) })
        // each tab has its own icon
        assertEquals(4, (0 until bar.itemsCount).map { bar.getItem(it).getDrawable(page).constantState }.distinct().size)
        assertEquals(0, bar.currentItem)
        idleUntil { "New tasks" in texts(BaseActivity.getBubbleView(page)) } // the bubble comes with its own answer
        assertEquals("News", page.viewModel.campaignList.value!!.first().title)

        // A tap on a tab shows its page.
        bar.getViewAtPosition(1).performClick()
        idleUntil { page.findForegroundFragment() is LiveFrameFragment }
        bar.getViewAtPosition(3).performClick()
        idleUntil { page.findForegroundFragment() is MemberCenterFragment }
        assertEquals(3, bar.currentItem)
    }

    /** A bubble for the video page (1) sits over its tab, inside the window, its pointer under it at the tab's centre. */
    @Test
    fun theBubbleSitsOverTheTabOfItsPage() {
        server.store.seed.add("tab_message", JsonParser.parseString("""{"index": 1, "message": "New videos", "url": "/web/point_items"}"""))
        val page = openShell()
        idleUntil { BaseActivity.getBubbleView(page)?.isShown == true && "New videos" in texts(BaseActivity.getBubbleView(page)) }
        val bubble = BaseActivity.getBubbleView(page)!!
        idle(500)

        val item = BaseActivity.getShortcutContainer(page).getViewAtPosition(1)
        val tab = IntArray(2).also { item.getLocationInWindow(it) }[0] + item.width / 2f
        val box = IntArray(2).also { bubble.getLocationInWindow(it) }[0]
        val pointer = (bubble as ViewGroup).getChildAt(1)
        assertTrue("bubble at $box, ${bubble.width} wide", box >= 0 && box + bubble.width <= page.window.decorView.width)
        assertTrue("pointer at ${pointer.x}", pointer.x >= 0 && pointer.x + pointer.width <= bubble.width)
        assertEquals(tab, box + pointer.x + pointer.width / 2f, 1f)
    }

    /** Without a running programme the video tab has no badge; a bubble for a page off this bar is not shown. */
    @Test
    fun noLiveProgrammeNoBadgeAndABubbleOffTheBarIsLeftOut() {
        server.store.live.clear()
        // The leaderboard (3) has no tab on this bar.
        server.store.seed.add("tab_message", JsonParser.parseString("""{"index": 3, "message": "New tasks", "url": "/web/point_items"}"""))
        val page = openShell()
        val bar = BaseActivity.getShortcutContainer(page)
        idleUntil { page.viewModel.liveState.value != null && page.viewModel.tabMessage.value != null }
        idle(500)
        assertFalse(page.getString(R.string.bobuting_live) in texts(bar.getViewAtPosition(1)))
        assertFalse("New tasks" in texts(BaseActivity.getBubbleView(page)))
    }

    /** Without a page named, the menu's focused entry chooses it (here the video entry); a screen's Up names its page. */
    @Test
    fun theOpeningPageFollowsTheMenuFocusOrTheEntryGiven() {
        server.store.menu.forEach { it.addProperty("focus", it.get("type").asString == "k") }
        val shell = openShell()
        idleUntil { shell.findForegroundFragment() is LiveFrameFragment }

        // Up from the member login page, as that page builds it.
        val up = MainPageActivity.EntryBuilder.with(4).into(Intent(shell, MainPageActivity::class.java).setAction(EtIntent.ACTION_SHOW_PRIMARY_PAGE))
        val member = start(up).get() as MainPageActivity
        idleUntil { member.findForegroundFragment() is MemberCenterFragment }
    }

    /** Under the system's night mode the news list, the bottom bar and the member header are dark, their text light. */
    @Test
    @Config(qualifiers = "w411dp-h1280dp-night")
    fun nightModeShowsLightTextOnDarkSurfaces() {
        val page = openShell()
        val bar = BaseActivity.getShortcutContainer(page)
        idleUntil { textViews(page.window.decorView).any { it.id == R.id.title && cardOf(it) != null } }
        assertReadableOnDark(textViews(page.window.decorView).first { it.id == R.id.title && cardOf(it) != null })
        assertReadableOnDark(textViews(bar.getViewAtPosition(2)).first())

        bar.getViewAtPosition(3).performClick()
        idleUntil { page.findViewById<TextView>(R.id.nickname)?.isShown == true }
        assertReadableOnDark(page.findViewById(R.id.nickname))
    }

    /** By day the top bars are dark as at night (the standard bar is dark in both modes), their titles, tabs and up arrows light. */
    @Test
    fun dayModeShowsLightTitlesAndTabsOnTheDarkTopBars() {
        val page = openShell()
        idleUntil { page.findForegroundFragment() is ChannelPagerFragment && textViews(BaseActivity.getToolbar(page)).size > 1 }
        textViews(BaseActivity.getToolbar(page)).forEach(::assertReadableOnDark)

        var hub: Intent? = null
        idleUntil { page.handleMenuTypeLaunch("n"); hub = nextScreen(page)?.takeIf { it.component != null }; hub != null }
        val bar = BaseActivity.getToolbar(start(hub!!).get() as BaseActivity)
        assertReadableOnDark(textViews(bar).single())
        val up = (0 until bar.childCount).map(bar::getChildAt).filterIsInstance<ImageButton>().single()
        val background = backgroundOf(up)
        assertTrue(pixelsOf(up).maxOf { ColorUtils.calculateContrast(it, background) } >= 4.5)
    }

    private fun textViews(view: View): List<TextView> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOf(view).filter { it.text.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun cardOf(view: View?): CardView? = view as? CardView ?: (view?.parent as? View)?.let { cardOf(it) }

    /** The pixels of a view's box on screen, in a picture of its window. */
    private fun pixelsOf(view: View): List<Int> {
        val root = view.rootView
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        val box = Rect().also { view.getGlobalVisibleRect(it) }
        return (box.left until box.right).flatMap { x -> (box.top until box.bottom).map { picture.getPixel(x, it) } }
    }

    /** The colour a text is drawn on: the commonest pixel of its box. */
    private fun backgroundOf(view: View): Int = pixelsOf(view).groupingBy { it }.eachCount().maxBy { it.value }.key

    private fun assertReadableOnDark(text: TextView) {
        val background = backgroundOf(text)
        val seen = "${text.text}: ${Integer.toHexString(text.currentTextColor)} on ${Integer.toHexString(background)}"
        assertTrue(seen, ColorUtils.calculateLuminance(background) < 0.1 && ColorUtils.calculateContrast(text.currentTextColor, background) >= 4.5)
    }
}
