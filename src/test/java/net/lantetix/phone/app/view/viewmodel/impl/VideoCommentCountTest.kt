package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.runBlocking
import net.lantetix.phone.app.model.repository.repositories.IFbCommentRepository
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.loadApiList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

/**
 * The video comment tab's count: the player frame's view model asks FbCommentRepository, which
 * fetches the plugin token from the app's back end and then the count of the video's plugin
 * comments from the comment plugin's service (both on the back-end replacement).
 */
class VideoCommentCountTest : AppTest() {

    @Test
    fun videoCommentTab_fetchesThePluginToken_andCountsTheVideosPluginComments() {
        loadApiList()
        EtProvider.appData.setFbCommnetToken("")  // the app data is process-wide: a fresh start has no plugin token
        val frame = ScalableFrameViewModel()
        // the video's info asks for its count, which first fetches the plugin token and counts with it
        frame.getVideoInfo(7001L, 0, 0L, null)
        idleUntil { frame.fbCommentCount.value != null && EtProvider.appData.fbCommentToken == server.store.fbCommentToken }
        assertEquals(4, frame.fbCommentCount.value)

        // the tab's next look counts with that token
        frame.getFbComments()
        idleUntil { frame.fbCommentCount.value == 4 }
    }

    @Test
    fun refusedToken_countsZero_andAKeptTokenIsOnlyFetchedAgainWhenForced() {
        loadApiList()
        val repository = GlobalContext.get().get<IFbCommentRepository> { parametersOf("VideoCommentCountTest") }
        EtProvider.appData.setFbCommnetToken("expired")
        val link = stubserver.BASE + "web/video/7001"  // the share link of the seed's video 7001
        fun count() = runBlocking { var n = -1; repository.getFbCommentCountFlow(this, link) { n = it }; n }

        assertEquals(0, count())
        assertEquals(false, repository.requestFbCommentTokenIfNeeded(false).first)
        runBlocking { repository.requestFbCommentTokenIfNeeded(true).second!!.join() }
        assertEquals(4, count())
    }
}
