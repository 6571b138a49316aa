package net.lantetix.phone.app.view.fragment.event

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.EventAlbumActivity
import net.lantetix.phone.app.view.activity.EventMainActivity
import net.lantetix.phone.app.view.activity.EventPlayerActivity
import net.lantetix.phone.app.view.activity.nextScreen
import net.lantetix.phone.app.view.activity.openEventFromPush
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.newsTitles
import net.lantetix.phone.testing.signIn
import net.lantetix.phone.testing.startedScreens
import net.lantetix.phone.testing.tapNewsRow
import net.lantetix.phone.widget.EventVideoView
import net.lantetix.phone.widget.etview.impl.EventTabGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog

/** The contestants of the event page: browsing, voting (with login and the day's limits), the album and bookmarks. */
class EventParticipantFragmentTest : AppTest() {

    private lateinit var page: EventMainActivity

    /** The event page's contestants tab, once it lists the contestants. */
    private fun contestants(): EventParticipantFragment {
        page = openEventFromPush()
        idleUntil { page.eventMainViewModel.eventInfo.value != null }
        page.findViewById<EventTabGroup>(R.id.tab_group).selectTab(2)
        var list: EventParticipantFragment? = null
        idleUntil {
            list = page.supportFragmentManager.findFragmentById(R.id.fragment_container)
                ?.childFragmentManager?.fragments?.firstOrNull() as? EventParticipantFragment
            (list?.adapter?.itemCount ?: 0) > 0
        }
        return list!!
    }

    /** Taps [button] on the row of contestant [name], as a user would. */
    private fun EventParticipantFragment.tap(name: String, button: Int) {
        val position = adapter.list!!.indexOfFirst { it.title == name }
        val row = view!!.findViewById<RecyclerView>(R.id.list).findViewHolderForAdapterPosition(position)!!.itemView
        (if (button == 0) row else row.findViewById<View>(button)).performClick()
        idle()
    }

    private fun voteDialog() = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }

    @Test
    fun memberVotesForAContestant() {
        val list = contestants()
        list.tap("Ben", R.id.vote_button)
        // A guest is asked to log in first, and the dialog's OK opens the member login.
        assertEquals("Not logged in", shadowOf(voteDialog()!!).title)
        voteDialog()!!.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(shadowOf(page).nextStartedActivity.component!!.className.contains("Member"))

        signIn()
        page.eventMainViewModel.refreshVoteState()
        list.tap("Ben", R.id.vote_button)
        assertEquals("Vote for Ben", voteDialog()!!.findViewById<android.widget.TextView>(R.id.title).text.toString())
        voteDialog()!!.findViewById<View>(R.id.vote_button).performClick()
        idleUntil { page.eventMainViewModel.availableVoteCount.value == 2 }
        assertEquals(listOf(22L), server.store.votes.map { it.get("part_id").asLong })

        list.refreshList()
        idleUntil { list.adapter.list!!.first { it.title == "Ben" }.votes?.votes == 96 }
        assertEquals(false, list.adapter.list!!.first { it.title == "Ben" }.canVote)
    }

    /** Votes from 100,000 up read in ten-thousands cut to one decimal: 110,000 reads 11, not 10.9. */
    @Test
    fun albumShowsVotesInTenThousandsWithoutLosingATenth() {
        server.store.event.getAsJsonArray("participants").map { it.asJsonObject }.first { it.get("title").asString == "Amy" }.addProperty("votes", 110000)
        val list = contestants()
        list.tap("Amy", 0)
        val album = start(nextScreen(page)!!).get() as EventAlbumActivity
        idleUntil { album.detailViewGroup.mentorVotes.text.isNotEmpty() }
        assertEquals("Votes 11 ten-thousand ", album.detailViewGroup.totalVotes.text.toString())
    }

    @Test
    fun albumShowsTheContestantAndBookmarksIt() {
        val list = contestants()
        list.tap("Amy", 0)
        val album = start(nextScreen(page)!!).get() as EventAlbumActivity
        idleUntil { album.albumViewModel.participantInfo.value != null }
        assertEquals("Amy", album.albumViewModel.participantInfo.value!!.title)
        idleUntil { album.detailViewGroup.mentorVotes.text.isNotEmpty() }
        assertEquals("Votes 120 / Mentor votes 10", "${album.detailViewGroup.totalVotes.text} / ${album.detailViewGroup.mentorVotes.text}")
        var videos: EventAlbumFragment? = null
        idleUntil {
            videos = album.supportFragmentManager.fragments.filterIsInstance<EventAlbumFragment>().firstOrNull()
            newsTitles(videos?.getAdapter()).isNotEmpty()
        }
        assertEquals(listOf("Amy: first round"), newsTitles(videos!!.getAdapter()))
        // A photo of the album opens the event player on that video.
        tapNewsRow(videos!!.view!!, "Amy: first round")
        val player = start(nextScreen(album)!!).get() as EventPlayerActivity
        val playing = player.findViewById<EventVideoView>(R.id.event_video_view)
        idleUntil { playing.getFocusVideo() != null }
        assertEquals("Amy: first round", playing.getFocusVideo()!!.title)

        shadowOf(album).clickMenuItem(R.id.et_action_follow)
        assertTrue(album.albumViewModel.isFollowed)

        // The contestants tab's bookmark sub-tab lists the bookmarked contestant.
        page.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.view!!.findViewById<View>(R.id.sub_tab_text_right).performClick()
        var bookmarks: EventBookmarkFragment? = null
        idleUntil {
            bookmarks = page.supportFragmentManager.findFragmentById(R.id.fragment_container)
                ?.childFragmentManager?.fragments?.firstOrNull() as? EventBookmarkFragment
            (bookmarks?.adapter?.itemCount ?: 0) > 0
        }
        assertEquals(listOf("Amy"), bookmarks!!.adapter.list!!.map { it.title })
    }

    @Test
    fun votesOverTheDaysLimitAreRefused() {
        loadApiList()
        signIn()
        // The member has already cast the day's three votes on another device.
        val member = server.store.accounts.first { it.realm == "member" && it.token != null }
        val today = net.lantetix.phone.module.DateTimeManager("yyyyMMdd").parseTimeFormat(System.currentTimeMillis())  // the server's day, as the app dates its votes
        for (id in listOf(21L, 22L, 23L)) server.store.votes += com.google.gson.JsonObject().apply {
            addProperty("acc", member.acc); addProperty("vote_id", 11); addProperty("part_id", id)
            addProperty("date", today); addProperty("votes", 1); addProperty("ip", "elsewhere")
        }
        val list = contestants()
        // This device still counts three votes left, so it asks; the back end refuses the vote, and
        // the device then learns the day's votes are spent.
        list.tap("Amy", R.id.vote_button)
        voteDialog()!!.findViewById<View>(R.id.vote_button).performClick()
        idleUntil { page.eventMainViewModel.availableVoteCount.value == 0 }
        assertEquals(false, page.eventMainViewModel.voteToParticipantResponse.value)
        assertEquals(3, server.store.votes.size)

        // With no vote left, a tap offers the ways to more votes instead of the vote dialog.
        list.tap("Ben", R.id.vote_button)
        assertTrue(voteDialog()!!.findViewById<View>(R.id.push_button) != null)
    }

    /** The vote dialog's title and vote button are readable as drawn in the event's colours, by day and at night. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    fun voteDialogIsReadableByDayAndAtNight() {
        loadApiList()
        signIn()
        for (mode in listOf("notnight", "night")) {
            RuntimeEnvironment.setQualifiers("+$mode")
            contestants().tap("Ben", R.id.vote_button)
            val root = voteDialog()!!.window!!.decorView
            val drawn = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            repeat(3) { if (it > 0) idle(100); drawn.eraseColor(0); root.draw(Canvas(drawn)) }
            for (text in listOf(R.id.title, R.id.vote_button).map { root.findViewById<TextView>(it) }) {
                val behind = box(text).let { b -> (b.left until b.right).flatMap { x -> (b.top until b.bottom).map { drawn.getPixel(x, it) } } }
                    .groupingBy { it }.eachCount().maxBy { it.value }.key
                val contrast = ColorUtils.calculateContrast(text.currentTextColor, behind)
                assertTrue("$mode ${text.text}: ${Integer.toHexString(text.currentTextColor)} on ${Integer.toHexString(behind)}, $contrast", contrast >= 4.5)
            }
            root.findViewById<View>(R.id.cancel_button).performClick()
        }
    }

    /** The Contestants tab's voting rule ('Three votes a day' and its '?') is readable as drawn in the event's colours and
     *  (with none) the app's, by day and at night, and the page goes back and is destroyed. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    fun contestantsRuleIsReadableByDayAndAtNight() {
        for (colours in listOf(true, false)) for (mode in listOf("notnight", "night")) {
            if (!colours) server.store.event.run { remove("tab_bg_color"); getAsJsonObject("vote_info").run { remove("txt_color"); remove("txt_color4") } }
            RuntimeEnvironment.setQualifiers("+$mode")
            val frame = contestants().parentFragment!!.view!!
            idleUntil { frame.findViewById<View>(R.id.sub_tab_title).isShown }
            val root = page.window.decorView
            val drawn = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            repeat(5) { if (it > 0) idle(100); drawn.eraseColor(0); root.draw(Canvas(drawn)) }
            for (text in listOf(R.id.sub_tab_title, R.id.sub_tab_title_detail_icon).map { frame.findViewById<TextView>(it) }) {
                val behind = box(text).let { b -> (b.left until b.right).flatMap { x -> (b.top until b.bottom).map { drawn.getPixel(x, it) } } }
                    .groupingBy { it }.eachCount().maxBy { it.value }.key
                val contrast = ColorUtils.calculateContrast(text.currentTextColor, behind)
                assertTrue("$colours $mode ${text.text}: ${Integer.toHexString(text.currentTextColor)} on ${Integer.toHexString(behind)}, $contrast", contrast >= 3.0)
            }
            page.onBackPressed()
            idleUntil { page.isFinishing }
            startedScreens.last().pause().stop().destroy()
            assertTrue(page.isDestroyed)
        }
    }

    /** The album the app opens for [intent] (a tap on Amy's row), once its header and its photos are shown. */
    private fun album(intent: Intent): EventAlbumActivity {
        val album = start(intent).get() as EventAlbumActivity
        idleUntil { album.detailViewGroup.mentorVotes.text.isNotEmpty() && newsTitles(photos(album)?.getAdapter()).isNotEmpty() }
        return album
    }

    private fun photos(album: EventAlbumActivity) = album.supportFragmentManager.fragments.filterIsInstance<EventAlbumFragment>().firstOrNull()

    private fun amysAlbum(): EventAlbumActivity {
        contestants().tap("Amy", 0)
        return album(nextScreen(page)!!)
    }

    /** The album's window as drawn, after [frames] frames with the looper idled between (the bar and the list settle). */
    private fun picture(album: EventAlbumActivity, frames: Int = 5): Bitmap {
        val root = album.window.decorView
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        repeat(frames) { if (it > 0) idle(100); picture.eraseColor(0); root.draw(Canvas(picture)) }
        return picture
    }

    private fun box(view: View) = Rect().also { assertTrue(view.getGlobalVisibleRect(it)) }

    /** The album's header lies below the bar, the contestant's name (drawn by the collapsing bar) on a line of its own above
     *  the avatar, subtitle, description and votes, none over another; the avatar fades with the name's block as the bar collapses. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h1280dp")
    fun albumHeaderLiesBelowTheBarWithNoTextOverAnother() {
        val album = amysAlbum()
        val header = album.toolbarViewGroup
        // The name's box: the pixels that change when the bar draws no name.
        val named = picture(album)
        album.collapsingToolbar.title = null
        val unnamed = picture(album, 1)
        album.collapsingToolbar.title = "Amy"
        val changed = (0 until named.width).flatMap { x -> (0 until named.height).filter { named.getPixel(x, it) != unnamed.getPixel(x, it) }.map { x to it } }
        val name = Rect(changed.minOf { it.first }, changed.minOf { it.second }, changed.maxOf { it.first } + 1, changed.maxOf { it.second } + 1)
        val bar = box(album.findViewById(R.id.et_toolbar))
        val boxes = mapOf("name" to name, "avatar" to box(header.avatar), "subtitle" to box(header.subtitle),
            "description" to box(header.description), "votes" to box(header.totalVotes), "mentor votes" to box(header.mentorVotes))
        for ((what, drawn) in boxes) assertTrue("$what $drawn under the bar $bar", drawn.top >= bar.bottom)
        for ((what, drawn) in boxes) for ((other, its) in boxes) if (what < other) assertTrue("$what $drawn on $other $its", !Rect.intersects(drawn, its))

        // A drag of the page's photos 40 px up collapses the bar that far first: the avatar is no longer drawn.
        val avatar = box(header.avatar)
        val avatarColour = named.getPixel(avatar.centerX(), avatar.centerY())
        val list = photos(album)!!.view!!.findViewById<RecyclerView>(R.id.list)
        list.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH)
        list.dispatchNestedPreScroll(0, 40, IntArray(2), null, ViewCompat.TYPE_TOUCH)
        assertEquals(-40, album.appBarOffset)
        assertNotEquals(Integer.toHexString(avatarColour), Integer.toHexString(picture(album).getPixel(avatar.centerX(), avatar.centerY())))
    }

    /** The album's photos start below its tabs. */
    @Test
    @Config(qualifiers = "w411dp-h1280dp")
    fun albumPhotosLieBelowItsTabs() {
        val album = amysAlbum()
        picture(album)
        val page = photos(album)!!.view!!
        val tabs = box(page.findViewById(R.id.rank_group))
        val photo = box(page.findViewById<RecyclerView>(R.id.list).getChildAt(0))
        assertTrue("first photo $photo, tabs $tabs", photo.top >= tabs.bottom)
    }

    /** The album's tabs are readable as drawn on the page's colour, the event's or (with none) the app's, by day and at night. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun albumTabsAreReadableByDayAndAtNight() {
        contestants().tap("Amy", 0)
        val intent = nextScreen(page)!!
        for (colour in listOf("#222222", null)) for (mode in listOf("notnight", "night")) {
            if (colour == null) server.store.event.remove("tab_bg_color")
            RuntimeEnvironment.setQualifiers("+$mode")
            val album = album(intent)
            assertEquals(colour?.let { Color.parseColor(it) }, album.eventMainViewModel.eventInfo.value!!.tabBgColorInt)
            val drawn = picture(album)
            val tabs = listOf(R.id.sub_tab_text_left, R.id.sub_tab_text_center).map { photos(album)!!.view!!.findViewById<TextView>(it) }
            for (tab in tabs) {
                val inBox = box(tab).let { b -> (b.left until b.right).flatMap { x -> (b.top until b.bottom).map { drawn.getPixel(x, it) } } }
                val behind = inBox.groupingBy { it }.eachCount().maxBy { it.value }.key
                val contrast = ColorUtils.calculateContrast(tab.currentTextColor, behind)
                assertTrue("$colour $mode ${tab.text}: ${Integer.toHexString(tab.currentTextColor)} on ${Integer.toHexString(behind)}, $contrast", contrast >= 4.5)
            }
        }
    }

    /** The album's header shows no advance badge for a contestant who is not advancing (Ben), and it for one who is (Amy). */
    @Test
    fun albumHeaderShowsTheAdvanceBadgeOnlyWhenAdvancing() {
        val list = contestants()
        for ((name, advancing) in listOf("Ben" to false, "Amy" to true)) {
            list.tap(name, 0)
            val album = album(nextScreen(page)!!)
            val headers = listOf(album.toolbarViewGroup, album.detailViewGroup)
            if (advancing) idleUntil { headers.all { it.mainImageView.drawable != null } }
            for (header in headers) {
                assertEquals("$name's badge", advancing, header.mainImageView.drawable != null)
                assertEquals("$name's ranking badge", null, header.rankingState.drawable)
            }
        }
    }
}
