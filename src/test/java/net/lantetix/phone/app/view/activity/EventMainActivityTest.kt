/*
 * Exercises the event page by walking the real path a tapped event push takes. openEventFromPush
 * hands a data message to the messaging service and keeps the one notification that has a content
 * intent. It starts the intent saved in that notification, waits for the launcher to name the next
 * screen, and starts that screen as EventMainActivity. Each test may first edit server.store.event
 * so the stub back end answers with changed data. Tests then poll with idleUntil, because the
 * tabs, lists and player fill in asynchronously, and some draw the window to a bitmap to measure
 * text contrast.
 */
package net.lantetix.phone.app.view.activity

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.allViews
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.widget.eventview.RadioImageView
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonArray
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.event.EventChannelFragment
import net.lantetix.phone.app.view.fragment.event.EventNewsFragment
import net.lantetix.phone.app.view.fragment.event.EventParticipantFragment
import net.lantetix.phone.app.view.fragment.event.EventVideosFragment
import net.lantetix.phone.app.view.service.cloudmessage.EtFirebaseMessagingService
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.newsTitles
import net.lantetix.phone.testing.startedScreens
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.etview.impl.EventTabGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Opens the event page as a tap on an event push ("p") opens it. */
internal fun AppTest.openEventFromPush(): EventMainActivity {
    val app = RuntimeEnvironment.getApplication()
    // Both permissions are granted before the service runs, so every screen on the way already
    // holds them.
    shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_COARSE_LOCATION)
    // Marks the first run as over, the state in which the launcher is exercised here.
    GlobalContext.get().get<IEtPreference>().app().isFirstOpenApp = false
    // onMessageReceived is called directly on a service built by Robolectric; the data map carries
    // the fields of an event push.
    Robolectric.buildService(EtFirebaseMessagingService::class.java).create().get().onMessageReceived(
        RemoteMessage.Builder("sender@fcm").setData(
            mapOf("title" to "ET", "message" to "Vote now", "msgType" to "p", "msgNews_id" to "1", "msgUrl" to "")).build())
    // single() fails the test when no notification, or more than one, has a content intent.
    val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        .single { it.contentIntent != null }
    // The last saved intent of the pending intent is the one the tap would send; start() brings
    // that screen up.
    val launcher = start(shadowOf(shown.contentIntent).savedIntents.last()).get()
    var next: android.content.Intent? = null
    // The launcher picks its next screen asynchronously, so the looper is run until nextScreen
    // returns an intent.
    idleUntil { next = nextScreen(launcher); next != null }
    // The cast fails the test if the launcher routed to any other screen.
    return start(next!!).get() as EventMainActivity
}

/** The event page, opened from an event push, shows the event, and each of its tabs loads its page from the back end. */
class EventMainActivityTest : AppTest() {

    /** The event's video starts muted; a tap on its sound button turns the sound on. */
    @Test
    fun soundButtonTurnsTheEventVideosSoundOn() {
        // Adding a video to the stub event gives the page a player to test.
        server.store.event.addProperty("video", "https://api.newsapp.example/etstar/v2/video/play/7008.m3u8")
        val page = openEventFromPush()
        val sound = page.findViewById<View>(R.id.mute)
        idleUntil { sound.visibility == View.VISIBLE }
        val player = page.playerView!!.player!!
        // A volume of 0 is the muted start.
        assertEquals(0f, player.volume)

        sound.performClick()
        // Gives the click's work half a second of looper time before the checks.
        idle(500)
        // Both the button's selected state and the player's volume must change.
        assertTrue(sound.isSelected)
        assertEquals(1f, player.volume)
    }

    @Test
    fun eventPageShowsTheEventAndEachTabLoads() {
        val page = openEventFromPush()
        val fm = page.supportFragmentManager
        // Returns the container's fragment only when it is of the asked type, else null, so polls
        // return false while a tab is still being swapped.
        fun <T : Fragment> shown(type: Class<T>): T? = type.cast(fm.findFragmentById(R.id.fragment_container)?.takeIf { type.isInstance(it) })
        // The Channel tab is shown first; the wait ends once its video list holds three items.
        idleUntil { shown(EventChannelFragment::class.java)?.view?.findViewById<RecyclerView>(R.id.video_list)?.adapter?.itemCount == 3 }
        assertEquals("Star contest", page.eventMainViewModel.eventInfo.value?.title)
        assertEquals(listOf("Channel", "Contestants", "Videos", "News"), page.eventMainViewModel.eventInfo.value?.tabs?.map { it.title })

        val tabs = page.findViewById<EventTabGroup>(R.id.tab_group)
        // selectTab counts from 1 against the four titles above: 2 is Contestants, 3 Videos, 4
        // News, as the fragments awaited below confirm.
        tabs.selectTab(2)
        var contestants: EventParticipantFragment? = null
        idleUntil {
            // The contestants list sits in a child fragment of the container's fragment, not in
            // the container itself.
            contestants = fm.findFragmentById(R.id.fragment_container)?.childFragmentManager?.fragments?.firstOrNull() as? EventParticipantFragment
            (contestants?.adapter?.itemCount ?: 0) > 0
        }
        assertEquals(listOf("Amy", "Ben", "Cleo"), contestants!!.adapter.list!!.map { it.title })

        tabs.selectTab(3)
        idleUntil { newsTitles(shown(EventVideosFragment::class.java)?.getAdapter()).isNotEmpty() }
        assertEquals(listOf("Amy: interview", "Amy: first round", "Ben: first round"),
            newsTitles(shown(EventVideosFragment::class.java)!!.getAdapter()))

        tabs.selectTab(4)
        idleUntil { newsTitles(shown(EventNewsFragment::class.java)?.getAdapter()).isNotEmpty() }
        assertEquals(listOf("Singer opens world tour in the capital", "Film festival names its jury", "Drama series wins three awards"),
            newsTitles(shown(EventNewsFragment::class.java)!!.getAdapter()))
    }

    /** The empty lists (Channel, Videos, a contestant's album, Following on the page and on the live) and the News list
     *  that answers 404 show their message, and the failed page its Reload, readable on what is drawn behind them, with the
     *  event's colours and without, by day and at night. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    fun emptyAndFailedListsAreReadableByDayAndAtNight() {
        // Empty arrays empty the channel, video and photo lists. tabs[3], which counts from 0, is
        // News, and pointing its url at /news/none gives the 404 case.
        server.store.event.run {
            listOf("channels", "videos", "photos").forEach { add(it, JsonArray()) }
            getAsJsonArray("tabs")[3].asJsonObject.addProperty("url", "/news/none")
        }
        // The test makes four passes: with colours by day, with colours at night, then the same
        // two without colours.
        for (colours in listOf(true, false)) for (mode in listOf("notnight", "night")) {
            // The removed colour fields stay removed, so the order matters: both passes with
            // colours must run first.
            if (!colours) server.store.event.run { remove("tab_bg_color"); getAsJsonObject("vote_info").run { remove("txt_color"); remove("txt_color4") } }
            // The night qualifier is set before the page opens, so the page inflates in that mode.
            RuntimeEnvironment.setQualifiers("+$mode")
            // Waits for a shown warning with this exact message, draws the window, and checks each
            // visible text against what lies behind it for a contrast of at least 4.5:1.
            fun reads(screen: Activity, message: String) {
                val root = screen.window.decorView
                var shown: WarningPageView? = null
                idleUntil { shown = root.allViews.filterIsInstance<WarningPageView>().firstOrNull { it.isShown && it.findViewById<TextView>(R.id.et_warning_description).text == message }; shown != null }
                val drawn = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                // The bitmap is drawn three times with 100 ms between draws, so late layout or
                // image loads show up. Each draw starts from transparent, so no pixel left over
                // from a frame before it counts.
                repeat(3) { if (it > 0) idle(100); drawn.eraseColor(0); root.draw(Canvas(drawn)) }
                for (text in listOf(R.id.et_warning_description, R.id.et_warning_button).map { shown!!.findViewById<TextView>(it) }.filter { it.isShown }) {
                    val b = Rect().also { assertTrue(text.getGlobalVisibleRect(it)) }
                    // Glyphs cover fewer pixels than their background, so the most frequent colour
                    // in the text's box is taken as the background. For example, 80 background
                    // pixels against 20 glyph pixels leaves the background as the key.
                    val behind = (b.left until b.right).flatMap { x -> (b.top until b.bottom).map { drawn.getPixel(x, it) } }.groupingBy { it }.eachCount().maxBy { it.value }.key
                    val contrast = ColorUtils.calculateContrast(text.currentTextColor, behind)
                    // The message names the pass, the text and both colours in hex, so a failure
                    // shows which case broke.
                    assertTrue("$colours $mode ${text.text}: ${Integer.toHexString(text.currentTextColor)} on ${Integer.toHexString(behind)}, $contrast", contrast >= 4.5)
                }
            }
            val page = openEventFromPush()
            val tabs = page.findViewById<EventTabGroup>(R.id.tab_group)
            reads(page, "No data")
            tabs.selectTab(3)
            reads(page, "No data")
            tabs.selectTab(4)
            // The News tab answers 404, so it shows the error message rather than No data.
            reads(page, "Something went wrong. Please try again later.")
            tabs.selectTab(2)
            var contestants: RecyclerView? = null
            idleUntil { contestants = page.findViewById(R.id.list); (contestants?.adapter?.itemCount ?: 0) > 0 }
            // A tap on the first contestant opens that contestant's album, which is empty because
            // photos is empty.
            contestants!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            reads(start(nextScreen(page)!!).get(), "No data")
            // sub_tab_text_right is the Following sub-tab, as the message awaited after it shows.
            page.findViewById<View>(R.id.sub_tab_text_right).performClick()
            reads(page, "You are not following anyone yet.")
            val live = page.findViewById<View>(R.id.live_button)
            idleUntil { live.visibility == View.VISIBLE }
            live.performClick()
            val host = start(nextScreen(page)!!).get()
            // The live's sub-tabs take their types from the event info; a tap before they are bound is not Following.
            idleUntil { host.findViewById<RadioGroup>(R.id.rank_group)?.checkedRadioButtonId.let { it != null && it != View.NO_ID } }
            host.findViewById<View>(R.id.sub_tab_text_right).performClick()
            reads(host, "You are not following anyone yet.")
        }
    }

    /** Tabs set again replace the tabs shown: the group holds the new tabs alone. */
    @Test
    fun tabsSetAgainReplaceTheShownTabs() {
        val page = openEventFromPush()
        idleUntil { page.eventMainViewModel.eventInfo.value != null }
        val tabs = page.findViewById<EventTabGroup>(R.id.tab_group)
        // drop(2) leaves Videos and News. The assertion reads every child, so any old button left
        // in the group would make the list longer.
        tabs.setButtonResources(page.eventMainViewModel.eventInfo.value!!.tabs.drop(2), 0)
        // The container switching to EventVideosFragment shows that the new first tab was
        // selected.
        idleUntil { page.supportFragmentManager.findFragmentById(R.id.fragment_container) is EventVideosFragment }
        assertEquals(listOf("Videos", "News"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as RadioImageView).tab?.title })
    }

    /** A closed event page's real-time ticker stops: it no longer scrolls the closed page's list. */
    @Test
    fun closedEventPageStopsItsTicker() {
        val page = openEventFromPush()
        val ticker = page.realTimeText
        idleUntil { ticker.running && ticker.adapter != null }
        // The last started screen is the event page; it is taken through pause, stop and destroy
        // in lifecycle order.
        startedScreens.last().pause().stop().destroy()
        // A long idle lets any scroll still scheduled run; the closed page's list must still be
        // idle afterwards.
        idle(9_000)
        assertEquals("scroll state of the closed page's ticker", RecyclerView.SCROLL_STATE_IDLE, ticker.scrollState)
    }

    /** The videos tab's videos start below its sub-tabs. */
    @Test
    @Config(qualifiers = "w411dp-h1280dp")
    fun videosLieBelowTheirTabs() {
        val page = openEventFromPush()
        idleUntil { page.eventMainViewModel.eventInfo.value != null }
        page.findViewById<EventTabGroup>(R.id.tab_group).selectTab(3)
        var videos: EventVideosFragment? = null
        idleUntil {
            videos = page.supportFragmentManager.findFragmentById(R.id.fragment_container) as? EventVideosFragment
            newsTitles(videos?.getAdapter()).isNotEmpty()
        }
        val root = page.window.decorView
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // Five draws with idles between them let layout settle before the boxes are read.
        repeat(5) { if (it > 0) idle(100); root.draw(Canvas(picture)) }
        // Asserting a visible rect makes a view that is entirely off screen fail the test rather
        // than yield an empty box.
        fun box(view: View) = Rect().also { assertTrue(view.getGlobalVisibleRect(it)) }
        val tabs = box(videos!!.view!!.findViewById(R.id.rank_group))
        val video = box(videos!!.view!!.findViewById<RecyclerView>(R.id.list).getChildAt(0))
        assertTrue("first video $video, tabs $tabs", video.top >= tabs.bottom)
    }
}
