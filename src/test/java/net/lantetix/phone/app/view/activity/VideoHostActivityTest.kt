package net.lantetix.phone.app.view.activity

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import net.lantetix.phone.app.view.fragment.EventLivePlayerBodyFragment
import net.lantetix.phone.app.view.fragment.LivePlayerBodyFragment
import net.lantetix.phone.app.view.fragment.VideoPlayerBodyFragment
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.hostFragment
import net.lantetix.phone.widget.player.video.frame.VideoPlayerHeadFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The video host (J30, J32, J41): a video or a live opened by id, as a push or a deep link opens
 * it, is fetched from the back end, shown with its body page, and its stream is handed to the player.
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
        // J37: the player holds a cast manager; with no TV session it plays here.
        assertFalse(host.fragment<VideoPlayerHeadFragment>()!!.playerView.player!!.castManager!!.isCasting())
    }

    @Test
    fun liveIsPreparedOnItsStreamWithTheLiveBody() {
        val host = host { EtLauncher.launchLivePlayer(it, 1, 9001, "Live") }
        assertEquals("https://api.newsapp.example/etstar/v2/live/play/9001.m3u8", host.streamUrl())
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

    /** J23: a tag under the video searches the videos with that tag into the player's list. */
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
