package net.lantetix.phone.app.view.activity

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import net.lantetix.module.common.extensions.toCommentCount
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.LastVideoBean
import net.lantetix.phone.app.model.repository.repositories.IPointTaskRepository
import net.lantetix.phone.app.view.fragment.EventLivePlayerBodyFragment
import net.lantetix.phone.app.view.fragment.LivePlayerBodyFragment
import net.lantetix.phone.app.view.fragment.VideoPlayerBodyFragment
import net.lantetix.phone.app.view.viewmodel.impl.ScalableFrameViewModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.await
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.hostFragment
import net.lantetix.phone.testing.signIn
import net.lantetix.phone.testing.startedScreens
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.widget.etview.impl.EtToggleView
import net.lantetix.phone.widget.player.video.frame.VideoData
import net.lantetix.phone.widget.player.video.frame.VideoPlayerHeadFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkInfo
import stubserver.md5

/**
 * The video host: a video or a live opened by id, as a push or a deep link opens
 * it, is fetched from the back end, shown with its body page, and its stream is handed to the player;
 * then the player's and the body's parts: related videos, comments, follow, share, full screen,
 * resume, the mobile-data warning, the page-view hit, the live's chat-room key, and the share reward.
 */
class VideoHostActivityTest : AppTest() {

    /** Starts the program (it loads the API list and the app config, which turns the native player on), then opens the host through [open]. */
    private fun host(open: (Activity) -> Unit): VideoHostActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        val main = launch().get()
        val appData = GlobalContext.get().get<IEtAppData>()
        idleUntil { appData.configBean != null && nextStarted(main) != null }
        val from = hostFragment(Fragment())
        open(from)
        return start(nextStarted(from)!!).get() as VideoHostActivity
    }

    private inline fun <reified T> VideoHostActivity.fragment(): T? = supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    private fun VideoHostActivity.streamUrl(): String? {
        idleUntil { fragment<VideoPlayerHeadFragment>()?.playerView?.player?.currentMediaItem != null }
        return fragment<VideoPlayerHeadFragment>()!!.playerView.player?.currentMediaItem?.localConfiguration?.uri?.toString()
    }

    @Test
    fun videoIsPreparedOnItsStreamWithTheVideoBody() {
        val host = host { EtLauncher.launchVideoPlayerByVid(it, 1, 7001) }
        assertEquals("https://api.newsapp.example/etstar/v2/video/play/7001.m3u8", host.streamUrl())
        assertEquals("Evening News: budget passes",
            host.fragment<VideoPlayerHeadFragment>()!!.frameViewModel.videoData.value?.videoBean?.title)
        assertNotNull(host.fragment<VideoPlayerBodyFragment>())
        // The player holds a cast manager; with no TV session it plays here.
        assertFalse(host.fragment<VideoPlayerHeadFragment>()!!.playerView.player!!.castManager!!.isCasting())
    }

    @Test
    fun liveIsPreparedOnItsStreamWithTheLiveBody() {
        val host = host { EtLauncher.launchLivePlayer(it, 1, 9001, "Live") }
        assertEquals("https://api.newsapp.example/etstar/v2/live/play/9001.m3u8", host.streamUrl())
        assertTrue(host.fragment<VideoPlayerHeadFragment>()!!.playerView.player!!.playWhenReady)
        assertNotNull(host.fragment<LivePlayerBodyFragment>())
    }

    /** A live that the event's live list names gets the event's body, with the event's info. */
    @Test
    fun eventLiveGetsTheEventBody() {
        val host = host { EtLauncher.launchLivePlayer(it, 1, 9003, "Live") }
        assertEquals("https://api.newsapp.example/etstar/v2/live/play/9003.m3u8", host.streamUrl())
        val body = host.fragment<EventLivePlayerBodyFragment>()!!
        idleUntil { body.mainViewModel.eventInfo.value != null }
        assertEquals("Star contest", body.mainViewModel.eventInfo.value!!.title)
    }

    private fun VideoHostActivity.body(): VideoPlayerBodyFragment {
        idleUntil { fragment<VideoPlayerBodyFragment>()?.isResumed == true }
        return fragment<VideoPlayerBodyFragment>()!!
    }

    private fun VideoHostActivity.head(): VideoPlayerHeadFragment = fragment<VideoPlayerHeadFragment>()!!
        .also { head -> idleUntil { head.frameViewModel.videoData.value is VideoData.Success } }

    /** The video's body lists its related videos (the body leaves the video itself out), the next one queued, and its counted comment board. */
    @Test
    fun videoBody_listsRelatedVideosAndTheCountedCommentBoard() {
        val body = host { EtLauncher.launchVideoPlayerByVid(it, 1, 7001) }.body()
        idleUntil { body.tabAdapter.count == 2 && body.frameViewModel.fbCommentCount.value == 4 }
        assertEquals(body.getString(R.string.program_related_video), body.tabAdapter.getPageTitle(0))
        assertEquals(body.getString(R.string.footer_button_comment_with_count, 4.toCommentCount()), body.tabAdapter.getPageTitle(1))
        assertEquals(listOf(7001L, 7008L, 7007L, 7002L), body.frameViewModel.relatedVideosList.value!!.map { it.id })
        assertEquals(listOf(7001L, 7008L), body.frameViewModel.playlist.value!!.map { it.id })
    }

    /** The tab names are readable on the tab bar as it is drawn (the colour drawn most in each name's box lies behind its letters). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun videoBody_tabNamesAreReadableOnTheDrawnTabBar() {
        val host = host { EtLauncher.launchVideoPlayerByVid(it, 1, 7001) }
        val body = host.body()
        idleUntil { body.tabAdapter.count == 2 }
        val tabs = body.requireView().findViewById<TabLayout>(R.id.tab_layout)
        val screen = host.window.decorView
        val drawn = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888).also { screen.draw(Canvas(it)) }
        for (i in 0 until tabs.tabCount) {
            val name = tabs.getTabAt(i)!!.customView as TextView
            val box = Rect().also { assertTrue(name.getGlobalVisibleRect(it)) }
            val behind = (box.left until box.right).flatMap { x -> (box.top until box.bottom).map { y -> drawn.getPixel(x, y) } }
                .groupingBy { it }.eachCount().maxByOrNull { it.value }!!.key
            val contrast = ColorUtils.calculateContrast(name.currentTextColor, behind)
            assertTrue("${name.text}: ${Integer.toHexString(name.currentTextColor)} on ${Integer.toHexString(behind)}, $contrast", contrast >= 4.5)
        }
    }

    /** A video of a programme with two videos lists the other one as related. */
    @Test
    fun videoOfATwoVideoProgramme_listsTheOtherAsRelated() {
        val body = host { EtLauncher.launchVideoPlayerByVid(it, 1, 7003) }.body()
        idleUntil { body.frameViewModel.relatedVideosList.value != null }
        assertEquals(body.getString(R.string.program_related_video), body.tabAdapter.getPageTitle(0))
        assertEquals(listOf(7003L, 7004L), body.frameViewModel.playlist.value!!.map { it.id })
    }

    /** When a video ends, the queued next one is fetched and played. */
    @Test
    fun endedVideo_playsTheQueuedNextOne() {
        val host = host { EtLauncher.launchVideoPlayerByVid(it, 1, 7001) }
        val body = host.body()
        idleUntil { body.frameViewModel.playlist.value?.size == 2 }
        host.head().playerView.playerCallback!!.onPlayerEnded()
        idleUntil { host.streamUrl() == "https://api.newsapp.example/etstar/v2/video/play/7008.m3u8" }
        idleUntil { host.head().frameViewModel.videoData.value?.videoBean?.id == 7008L }
    }

    /** Following the video's programme asks a guest to sign in, and follows it for a member. */
    @Test
    fun followProgramme_asksAGuestToSignIn_andFollowsItForAMember() {
        val body = host { EtLauncher.launchVideoPlayerByVid(it, 1, 7001) }.body()
        idleUntil { body.frameViewModel.subcategory.value?.id == 601L }
        val follow = body.requireView().findViewById<EtToggleView>(R.id.follow_btn)
        follow.performClick()
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(body.getString(R.string.member_title_not_login), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        ShadowAlertDialog.getLatestAlertDialog().dismiss()

        signIn()
        follow.performClick()
        idleUntil { follow.isToggle() }
        assertEquals(listOf(601L), server.store.bookmarks.values.flatten()
            .filter { it.campaign == EtAppController.bookmarkSubcategoryCampaign }.map { it.mainId })
        // Only the member's follow is reported as a saved video: the guest's tap followed nothing.
        fun saved() = server.dmpEvents.mapNotNull { it.body?.getAsJsonObject("click")?.getAsJsonObject("saved") }
        idleUntil { saved().isNotEmpty() }
        assertEquals(listOf("collected"), saved().map { it.get("type").asString })
    }

    /** The player's share button opens the chooser on the video's title and link. */
    @Test
    fun share_opensTheChooserOnTheVideosLink() {
        val host = host { EtLauncher.launchVideoPlayerByVid(it, 1, 7001) }
        host.head().playerView.viewHolder.shareBtn!!.performClick()
        val chooser = nextScreen(host)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("Evening News: budget passes " + stubserver.BASE + "web/video/7001"))
    }

    /** A member with a bound mall account shares the video; the share task is rewarded and the reward pops up on the player. */
    @Test
    fun sharedVideoIsRewardedAndTheRewardPopsUp() {
        loadApiList()
        val account = server.store.accounts.first { it.mid == "1001" }
        account.profile.addProperty("etmall_acct_id", "EM1001")
        account.rewardedTasks["1010"] = System.currentTimeMillis() / 1000
        signIn()
        await(GlobalContext.get().get<IPointTaskRepository>().memberTasks)
        val before = account.points
        val host = host { EtLauncher.launchVideoPlayerByVid(it, 1, 7001) }
        host.head().playerView.viewHolder.shareBtn!!.performClick()
        val share = shadowOf(host).nextStartedActivityForResult.intent
        shadowOf(host).receiveResult(share, Activity.RESULT_OK, null)

        idleUntil { account.points == before + 5 }
        idleUntil { host.window.decorView.findViewById<View>(R.id.point_task_reward_view) != null }
    }

    /** Full screen turns the screen to landscape with the player alone; back leaves it for portrait with the body. */
    @Test
    fun fullScreen_turnsToLandscapeWithThePlayerAlone_andBackLeavesIt() {
        val host = host { EtLauncher.launchVideoPlayerByVid(it, 1, 7001) }
        val bar = host.head().playerView.viewHolder.bookmarkBtn!!.parent as ViewGroup
        val body = host.findViewById<View>(R.id.video_page_frame_body)
        bar.getChildAt(bar.childCount - 1).performClick()  // the full-screen button ends the bar
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.requestedOrientation)
        assertFalse(body.isShown)

        host.onBackPressed()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.requestedOrientation)
        assertTrue(body.isShown)
        assertFalse(host.isFinishing)
    }

    /** Back from a live row's player and from a clip's closes it onto the page it came from, and the app stays up as the system pauses, stops and destroys it. */
    @Test
    fun back_closesThePlayerOntoThePageItCameFrom() {
        for (open in listOf<(Activity) -> Unit>({ EtLauncher.launchLivePlayer(it, 0, 9001, "Live") },
            { it.startActivity(EtLauncher.getVideoHostIntent(it, 7001)) })) {
            val host = host(open).also { it.head() }
            while (shadowOf(host).nextStartedActivity != null) Unit // the screens started before
            host.onBackPressed()
            assertTrue(host.isFinishing)
            assertNull(nextStarted(host))
            startedScreens.last().pause().stop().destroy()
            assertTrue(host.isDestroyed)
        }
    }

    /** A video carried on from a list's inline player resumes at its position, and hands its position back on closing. */
    @Test
    fun carriedPosition_isResumed_andHandedBackOnClosing() {
        val host = host { it.startActivity(EtLauncher.getVideoHostIntent(it, 7001, continuePlayPosition = 42_000L)) }
        val player = host.head().playerView.player!!
        idleUntil { player.currentMediaItem != null }
        assertEquals(42_000L, player.currentPosition)
        host.finish()
        val last = shadowOf(host).resultIntent.getParcelableExtra<LastVideoBean>("net.lantetix.ETstar.LastVideo")!!
        assertEquals(7001L to 42_000L, last.id to last.contentPosition)
    }

    /** On mobile data the player warns of the charges; continuing loads the video again and plays it. */
    @Test
    fun onMobileData_theWarningShows_andContinuingLoadsAndPlays() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED))
        val host = host { EtLauncher.launchVideoPlayerByVid(it, 1, 7001) }
        val head = host.head()
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val warning = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(host.getString(R.string.dlg_message_no_wifi_charging), shadowOf(warning).message)
        val shown = head.frameViewModel.videoData.value
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { head.frameViewModel.videoData.value.let { it is VideoData.Success && it !== shown } }
        idleUntil { head.playerView.player!!.currentMediaItem != null && head.playerView.player!!.playWhenReady }
    }

    /** When the player starts the video, its page-view hit reaches the back end. */
    @Test
    fun startedVideo_sendsItsPageViewHit() {
        val host = host { EtLauncher.launchVideoPlayerByVid(it, 1, 7001) }
        host.body()
        // ExoPlayer decodes nothing under Robolectric: the player view reports the start through its callback, as it does on playing.
        host.head().playerView.playerCallback!!.onPlayerStarted(true)
        idleUntil { server.hits.any { it.path == "hit/video_content" && it.query["news_id"] == "7001" } }
    }

    /** A guest watching a live with a chat room gets no key; signed in, the reload gets the member's key from the back end. */
    @Test
    fun liveChatRoomKey_isTheSignedInMembers() {
        val host = host { EtLauncher.launchLivePlayer(it, 1, 9001, "Live") }
        val frame = host.head().frameViewModel as ScalableFrameViewModel
        assertNull(frame.chatroomKey.value)

        signIn()
        // The player's reload (as after a stalled stream) reads the live again, now for the member.
        host.head().playerView.playerCallback!!.onPlayerReload(null)
        idleUntil { frame.chatroomKey.value != null }
        val member = server.store.accounts.single { it.realm == "member" && it.token != null }
        assertEquals(md5(member.acc + member.token), frame.chatroomKey.value)
    }

    /** A tag under the video searches the videos with that tag into the player's list. */
    @Test
    fun tagUnderTheVideoSearchesItsVideos() {
        val host = host { EtLauncher.launchVideoPlayerByVid(it, 1, 7001) }
        fun tag(view: View, text: String): View? = when {
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { tag(view.getChildAt(it), text) }
            else -> null
        }
        idleUntil { host.fragment<VideoPlayerBodyFragment>()?.view?.let { tag(it, "politics") } != null }
        val body = host.fragment<VideoPlayerBodyFragment>()!!
        tag(body.requireView(), "politics")!!.performClick()
        idleUntil { body.frameViewModel.searchVideosList.value != null }
        assertEquals("politics", body.frameViewModel.tagSearchText.value)
        assertEquals(listOf("Evening News: budget passes"), body.frameViewModel.searchVideosList.value!!.map { it.title })
    }
}
