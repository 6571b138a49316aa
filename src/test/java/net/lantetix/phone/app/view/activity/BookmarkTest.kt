/*
 * Drives the bookmark repository, the bookmark screen, login, launch and logout against the
 * in-process test server, and checks both sides after each step. serverBookmarks reads what the
 * server stored for a campaign, and the local lists or NewsBookmarkDao read the device's rows.
 * Every Single is blocked on through await, so each step has finished before the next assertion
 * runs. The timestamps given to each add are fixed millisecond values.
 */
package net.lantetix.phone.app.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Single
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.responsevo.toVideoList
import net.lantetix.phone.app.model.repository.models.ISearchApiModel
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.fragment.BookmarkFragment
import net.lantetix.phone.app.view.viewmodel.impl.GenericSettingsViewModel
import net.lantetix.phone.database.dao.NewsBookmarkDao
import net.lantetix.phone.database.entity.NewsBookmarkEntity
import net.lantetix.phone.helper.BookmarkRequestHelper
import net.lantetix.phone.helper.requestCallback
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.await
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.signIn
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.widget.recyclerview.adapter.BookmarkItemAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Bookmarks of a signed-in member, on the back-end replacement and in the local database.
 */
class BookmarkTest : AppTest() {

    /**
     * This is a getter, so each use resolves the repository from Koin again, with "BookmarkTest"
     * as the parameter.
     */
    private val repository get() = GlobalContext.get().get<IBookmarkRepository> { parametersOf("BookmarkTest") }

    /** Starts the program from its launcher entry (its permissions granted, as the user would) until it opens the main page. */
    private fun startProgram() {
        // The permissions are granted before launch, so the program starts with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.POST_NOTIFICATIONS)
        val main: Activity = launch().get()
        // The launch counts as done once the launcher activity has started its next activity, with
        // the looper idled until then.
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
    }

    private val newsDao get() = GlobalContext.get().get<NewsBookmarkDao>()

    /**
     * Lets the imported await be called as an extension on any Single in these tests.
     */
    private fun <T : Any> Single<T>.await(): T = await(this)

    /**
     * Only the id and the title vary between calls, and every other field takes a fixed value.
     */
    private fun news(id: Long, title: String) = NewsItemBean(1, id, title, "", false, false, 0L, emptyList(), -1)

    /**
     * Flattens all lists in the server's bookmark map and keeps the main ids of one campaign,
     * which keeps news and video bookmarks apart.
     */
    private fun serverBookmarks(campaign: String) =
        server.store.bookmarks.values.flatten().filter { it.campaign == campaign }.map { it.mainId }

    @Test
    fun articleAndVideoAreBookmarkedOnTheServerAndLocally() {
        loadApiList()
        signIn()
        // single() makes the test fail unless the search for "tour" returns exactly one video.
        val video = GlobalContext.get().get<ISearchApiModel> { parametersOf("BookmarkTest") }
            .rx().searchVideosRx("tour").await().toVideoList().single()

        repository.addNewsWithCheck(news(1001, "Singer opens world tour in the capital"), 1_700_000_000_000).await()
        repository.addNewsWithCheck(news(1002, "Home side wins the basketball final"), 1_700_000_100_000).await()
        repository.addVideoWithCheck(video, 1_700_000_200_000).await()
        // The same article again is found locally and not sent a second time.
        repository.addNewsWithCheck(news(1001, "Singer opens world tour in the capital"), 1_700_000_300_000).await()

        // The ids are sorted because the test does not fix the server's order. Article 1001
        // appears once even though it was added twice.
        assertEquals(listOf(1001L, 1002L), serverBookmarks(EtAppController.bookmarkNewsCampaign).sorted())
        assertEquals(listOf(7005L), serverBookmarks(EtAppController.bookmarkVideoCampaign))
        assertEquals(setOf(1001L, 1002L), repository.getLocalNewsList().await().map { it.id }.toSet())
        // 7005 is the id of the video the search returned.
        assertEquals(listOf(7005L), repository.getLocalVideoList().await().map { it.id })
    }

    @Test
    fun bookmarkScreenListsAndDeletesTheSelectedArticle() {
        loadApiList()
        signIn()
        repository.addNewsWithCheck(news(1001, "Singer opens world tour in the capital"), 1_700_000_000_000).await()
        repository.addNewsWithCheck(news(1003, "New phone folds twice"), 1_700_000_100_000).await()
        repository.addVideoWithCheck(GlobalContext.get().get<ISearchApiModel> { parametersOf("BookmarkTest") }
            .rx().searchVideosRx("tour").await().toVideoList().single(), 1_700_000_200_000).await()

        // As the member-centre menu opens it: the news tab and the video tab.
        val activity = start(Intent(RuntimeEnvironment.getApplication(), BookmarkActivity::class.java)).get() as BookmarkActivity
        // Tab 0 holds the two articles and tab 1 the one video added above.
        idleUntil { activity.pagerAdapter.tabs[0].count == 2 && activity.pagerAdapter.tabs[1].count == 1 }

        shadowOf(activity).clickMenuItem(R.id.et_action_edit)
        // In edit mode a tap on a row ticks it; the delete item then deletes the ticked rows.
        val list = (activity.pagerAdapter.primaryFragment as BookmarkFragment).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Measuring and laying out the list makes it create its row views; without this,
        // findViewHolderForAdapterPosition finds no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // The row is found by its title, because the test does not fix the list's order.
        val row = (list.adapter as BookmarkItemAdapter).list.indexOfFirst { it.title == "New phone folds twice" }
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        assertTrue(activity.hasSelection)
        shadowOf(activity).clickMenuItem(R.id.et_action_delete)

        // After the delete, only article 1001 is left: on the tab, on the server and in the local
        // list.
        idleUntil { activity.pagerAdapter.tabs[0].count == 1 }
        assertEquals(listOf(1001L), serverBookmarks(EtAppController.bookmarkNewsCampaign))
        assertEquals(listOf(1001L), repository.getLocalNewsList().await().map { it.id })
    }

    @Test
    fun bookmarksSyncAtLoginAndLaunchAndLeaveWithLogout() {
        startProgram()
        // A bookmark an older version left on the device before sign-in (no favourite id yet).
        newsDao.insertOrUpdateWithSingle(NewsBookmarkEntity(1, 1005, "Rain returns to the south", "", false, false, 0, 1_700_000_000_000, 0)).await()

        // Signing in on the login screen uploads it.
        val login = start(EtIntent.createMemberLaunchIntent(RuntimeEnvironment.getApplication(), 0)).get()
        // The login screen is idled before its fields are filled.
        idle()
        login.findViewById<EditText>(R.id.account_edit_text).setText("0912345678")
        login.findViewById<EditText>(R.id.password_edit_text).setText("secret123")
        login.findViewById<View>(R.id.login_btn).performClick()
        // The login screen finishing marks that sign-in has completed.
        idleUntil { login.isFinishing }
        // The row saved before sign-in, id 1005, is now on the server and still on the device.
        assertEquals(listOf(1005L), serverBookmarks(EtAppController.bookmarkNewsCampaign))
        assertEquals(listOf(1005L), repository.getLocalNewsList().await().map { it.id })

        // One bookmarked elsewhere (on the server, not on this device) comes down at the next launch.
        repository.addNewsWithCheck(news(1004, "Film festival names its jury"), 1_700_000_100_000).await()
        // Wiping the device leaves only the server's copies, so the next launch has to bring both
        // articles down.
        repository.deleteAllLocalData().await()
        startProgram()
        // Waits until the launch's sync has written both rows.
        idleUntil { repository.getLocalNewsList().await().size == 2 }
        assertEquals(setOf(1004L, 1005L), repository.getLocalNewsList().await().map { it.id }.toSet())

        // Logout clears the device's rows; the server keeps them.
        GenericSettingsViewModel(NotificationManagerCompat.from(RuntimeEnvironment.getApplication())).logout()
        // Logout empties the local table, and the server's rows are checked next.
        idleUntil { newsDao.getAll().await().isEmpty() }
        assertEquals(setOf(1004L, 1005L), serverBookmarks(EtAppController.bookmarkNewsCampaign).toSet())
    }

    /** A sync while the back end does not answer keeps the device's bookmarks. */
    @Test
    fun aFailedSyncKeepsTheLocalBookmarks() {
        loadApiList()
        signIn()
        repository.addNewsWithCheck(news(1001, "Singer opens world tour in the capital"), 1_700_000_000_000).await()
        repository.addVideoWithCheck(GlobalContext.get().get<ISearchApiModel> { parametersOf("BookmarkTest") }
            .rx().searchVideosRx("tour").await().toVideoList().single(), 1_700_000_200_000).await()

        // The back end goes away: its port no longer answers.
        val port = server.port.toString()
        // The server is stopped, so its port no longer answers.
        server.shutdown()
        System.setProperty("https.proxyHost", "127.0.0.1")
        // HTTPS traffic is routed through a proxy at the dead port, so every request fails to
        // connect.
        System.setProperty("https.proxyPort", port)
        // Both remote lists fail while the server is down.
        assertTrue(runCatching { repository.getNewsList(false).await() }.isFailure)
        assertTrue(runCatching { repository.getVideoList(false).await() }.isFailure)

        // The failed requests leave the local rows as they were.
        assertEquals(listOf(1001L), repository.getLocalNewsList().await().map { it.id })
        assertEquals(listOf(7005L), repository.getLocalVideoList().await().map { it.id })
    }

    @Test
    fun bookmarkRequestsNeedASignedInMember() {
        loadApiList()
        // Signed out: the server refuses the bookmark and nothing is kept.
        val refused = runCatching { repository.addNewsWithCheck(news(1001, "Singer opens world tour in the capital"), 1_700_000_000_000).await() }
        // Without a signed-in member the request fails with AuthFailException.
        assertTrue(refused.exceptionOrNull() is MemberApiException.AuthFailException)
        // The server holds no bookmark and the device holds no row.
        assertTrue(server.store.bookmarks.values.flatten().isEmpty())
        assertTrue(newsDao.getAll().await().isEmpty())

        // The bookmark button's request after a login gate is handled only once signed in.
        var bookmarked: Boolean? = null
        val helper = BookmarkRequestHelper().apply { reqCallback = requestCallback(bookmarkNews = { bookmarked = it }) }
        // Request code 4107 is not handled while signed out, and the callback is not called.
        assertFalse(helper.handleRequestCode(4107))
        assertEquals(null, bookmarked)
        signIn()
        // After sign-in, request code 4108 is handled and passes false to bookmarkNews.
        assertTrue(helper.handleRequestCode(4108))
        assertEquals(false, bookmarked)
        // Request code 4101 is not handled, even with a member signed in.
        assertFalse(helper.handleRequestCode(4101))
    }
}
