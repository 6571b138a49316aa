package net.lantetix.phone.app.view.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.EventLivePlayerBodyFragment
import net.lantetix.phone.app.view.fragment.event.EventVideosFragment
import net.lantetix.phone.app.view.viewmodel.impl.EventPlayerViewModel
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.newsTitles
import net.lantetix.phone.testing.signIn
import net.lantetix.phone.testing.tapNewsRow
import net.lantetix.phone.widget.EventVideoView
import net.lantetix.phone.widget.etview.impl.EventLiveStreamingView
import net.lantetix.phone.widget.recyclerview.adapter.EventParticipantAdapter
import net.lantetix.phone.widget.etview.impl.EventTabGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import stubserver.objs

/** A video of the event's video list opens the event video page, which plays it among the contestants' videos and takes a vote; the event's live does too. */
class EventVideoActivityTest : AppTest() {

    @Test
    fun listVideoPlaysAndTakesAVote() {
        loadApiList()
        signIn()
        val page = openEventFromPush()
        idleUntil { page.eventMainViewModel.eventInfo.value != null }
        page.findViewById<EventTabGroup>(R.id.tab_group).selectTab(3)
        var videos: EventVideosFragment? = null
        idleUntil {
            videos = page.supportFragmentManager.findFragmentById(R.id.fragment_container) as? EventVideosFragment
            newsTitles(videos?.getAdapter()).isNotEmpty()
        }
        tapNewsRow(videos!!.view!!, "Ben: first round")
        val player = start(nextScreen(page)!!).get() as EventVideoActivity
        val view = player.findViewById<EventVideoView>(R.id.event_video_view)
        assertEquals("Ben: first round", (player.eventPlayerViewModel as EventPlayerViewModel).defaultVideo.title)
        idleUntil { player.eventPlayerViewModel.participantList.value?.size == 3 && view.getFocusVideo() != null }
        assertEquals("Ben: first round", view.getFocusVideo()!!.title)
        // A vote from the video page (its vote button's callback) goes to the video's contestant.
        val ben = player.eventPlayerViewModel.participantList.value!!.single { it.title == "Ben" }
        view.voteEventCallback!!.onVoteButtonClick(ben)
        idle()
        ShadowAlertDialog.getLatestAlertDialog()!!.findViewById<View>(R.id.vote_button).performClick()
        idleUntil { server.store.votes.isNotEmpty() }
        assertEquals(listOf(22L), server.store.votes.map { it.get("part_id").asLong })
    }

    /** A video of the event's video list reaches its player with the description the back end gave it. */
    @Test
    fun listVideoKeepsItsDescription() {
        loadApiList()
        val player = openListVideo("Ben: first round")
        assertEquals("A street routine.", (player.eventPlayerViewModel as EventPlayerViewModel).defaultVideo.description)
    }

    /** A video of the event's video list that the back end marks as not copyrighted reaches its player so marked, with the default message. */
    @Test
    fun listVideoWithoutCopyrightKeepsItsMark() {
        loadApiList()
        server.store.event.objs("videos").single { it.get("title").asString == "Ben: first round" }.addProperty("copyright", false)
        val video = (openListVideo("Ben: first round").eventPlayerViewModel as EventPlayerViewModel).defaultVideo
        assertEquals(false to RuntimeEnvironment.getApplication().getString(R.string.error_msg_copyright_default),
            video.hasCopyright() to video.copyrightMessage)
    }

    /** Opens the event from its push, its video list tab, and there the video [title]. */
    private fun openListVideo(title: String): EventVideoActivity {
        val page = openEventFromPush()
        idleUntil { page.eventMainViewModel.eventInfo.value != null }
        page.findViewById<EventTabGroup>(R.id.tab_group).selectTab(3)
        var videos: EventVideosFragment? = null
        idleUntil {
            videos = page.supportFragmentManager.findFragmentById(R.id.fragment_container) as? EventVideosFragment
            newsTitles(videos?.getAdapter()).isNotEmpty()
        }
        tapNewsRow(videos!!.view!!, title)
        return start(nextScreen(page)!!).get() as EventVideoActivity
    }

    /** The event page's live button opens the live with the event's body, which lists the contestants and takes a vote. */
    @Test
    fun eventLiveListsTheContestantsAndTakesAVote() {
        loadApiList()
        signIn()
        val page = openEventFromPush()
        val button = page.findViewById<View>(R.id.live_button)
        idleUntil { button.visibility == View.VISIBLE }
        button.performClick()
        val host = start(nextScreen(page)!!).get() as VideoHostActivity
        var list: RecyclerView? = null
        idleUntil {
            list = host.supportFragmentManager.fragments.filterIsInstance<EventLivePlayerBodyFragment>().firstOrNull()
                ?.view?.findViewById<EventLiveStreamingView>(R.id.event_live_view)?.recyclerView
            (list?.adapter?.itemCount ?: 0) == 3
        }
        val adapter = list!!.adapter as EventParticipantAdapter
        val ben = adapter.list!!.indexOfFirst { it.title == "Ben" }
        list!!.findViewHolderForAdapterPosition(ben)!!.itemView.findViewById<View>(R.id.vote_button).performClick()
        idle()
        ShadowAlertDialog.getLatestAlertDialog()!!.findViewById<View>(R.id.vote_button).performClick()
        idleUntil { server.store.votes.isNotEmpty() }
        assertEquals(listOf(22L), server.store.votes.map { it.get("part_id").asLong })
    }

    /** The live's voting rule ('Three votes a day' and its '?') and its tabs are readable as drawn in the event's colours and (with none) the app's, by day and at night. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    fun eventLiveRuleAndTabsAreReadableByDayAndAtNight() {
        val page = openEventFromPush()
        val button = page.findViewById<View>(R.id.live_button)
        idleUntil { button.visibility == View.VISIBLE }
        button.performClick()
        val intent = nextScreen(page)!!
        for (colours in listOf(true, false)) for (mode in listOf("notnight", "night")) {
            if (!colours) server.store.event.run { remove("tab_bg_color"); getAsJsonObject("vote_info").run { remove("txt_color"); remove("txt_color4") } }
            RuntimeEnvironment.setQualifiers("+$mode")
            val host = start(intent).get() as VideoHostActivity
            var live: EventLiveStreamingView? = null
            idleUntil {
                live = host.supportFragmentManager.fragments.filterIsInstance<EventLivePlayerBodyFragment>().firstOrNull()?.view?.findViewById(R.id.event_live_view)
                live?.findViewById<View>(R.id.sub_tab_title)?.isShown == true
            }
            val root = host.window.decorView
            val drawn = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            repeat(5) { if (it > 0) idle(100); drawn.eraseColor(0); root.draw(Canvas(drawn)) }
            for (id in listOf(R.id.sub_tab_title, R.id.sub_tab_title_detail_icon, R.id.sub_tab_text_left, R.id.sub_tab_text_center, R.id.sub_tab_text_right)) {
                val text = live!!.findViewById<TextView>(id)
                val b = Rect().also { assertTrue(text.getGlobalVisibleRect(it)) }
                val behind = (b.left until b.right).flatMap { x -> (b.top until b.bottom).map { drawn.getPixel(x, it) } }.groupingBy { it }.eachCount().maxBy { it.value }.key
                val contrast = ColorUtils.calculateContrast(text.currentTextColor, behind)
                assertTrue("$colours $mode ${text.text}: ${Integer.toHexString(text.currentTextColor)} on ${Integer.toHexString(behind)}, $contrast", contrast >= 4.5)
            }
        }
    }
}
