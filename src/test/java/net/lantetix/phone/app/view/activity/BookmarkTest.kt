package net.lantetix.phone.app.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.repository.models.ISearchApiModel
import net.lantetix.phone.app.model.data.responsevo.toVideoList
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.view.fragment.BookmarkFragment
import net.lantetix.phone.app.view.viewmodel.impl.GenericSettingsViewModel
import net.lantetix.phone.helper.BookmarkRequestHelper
import net.lantetix.phone.helper.requestCallback
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.utils.EtAppController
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
 * J24-J26: bookmarks of a signed-in member, on the back-end replacement and in the local database.
 */
class BookmarkTest : AppTest() {

    private val repository get() = GlobalContext.get().get<IBookmarkRepository> { parametersOf("BookmarkTest") }

    /** Starts the program from its launcher entry until it opens the main page (the API list is then known). */
    private fun startProgram() {
        val main: Activity = launch().get()
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
    }

    private fun signIn() {
        GlobalContext.get().get<IMemberXRepository> { parametersOf("BookmarkTest") }
            .login("886", "TW", "912345678", "secret123").blockingGet()
    }

    private fun news(id: Long, title: String) = NewsItemBean(1, id, title, "", false, false, 0L, emptyList(), -1)

    private fun serverBookmarks(campaign: String) =
        server.store.bookmarks.values.flatten().filter { it.campaign == campaign }.map { it.mainId }

    @Test
    fun articleAndVideoAreBookmarkedOnTheServerAndLocally() {
        loadApiList()
        signIn()
        val video = GlobalContext.get().get<ISearchApiModel> { parametersOf("BookmarkTest") }
            .rx().searchVideosRx("tour").blockingGet().toVideoList().single()

        repository.addNewsWithCheck(news(1001, "Singer opens world tour in the capital"), 1_700_000_000_000).blockingGet()
        repository.addNewsWithCheck(news(1002, "Home side wins the basketball final"), 1_700_000_100_000).blockingGet()
        repository.addVideoWithCheck(video, 1_700_000_200_000).blockingGet()
        // The same article again is found locally and not sent a second time.
        repository.addNewsWithCheck(news(1001, "Singer opens world tour in the capital"), 1_700_000_300_000).blockingGet()

        assertEquals(listOf(1001L, 1002L), serverBookmarks(EtAppController.bookmarkNewsCampaign).sorted())
        assertEquals(listOf(7005L), serverBookmarks(EtAppController.bookmarkVideoCampaign))
        assertEquals(setOf(1001L, 1002L), repository.getLocalNewsList().blockingGet().map { it.id }.toSet())
        assertEquals(listOf(7005L), repository.getLocalVideoList().blockingGet().map { it.id })
    }

    @Test
    fun bookmarkScreenListsAndDeletesTheSelectedArticle() {
        loadApiList()
        signIn()
        repository.addNewsWithCheck(news(1001, "Singer opens world tour in the capital"), 1_700_000_000_000).blockingGet()
        repository.addNewsWithCheck(news(1003, "New phone folds twice"), 1_700_000_100_000).blockingGet()

        // As the member-centre menu opens it.
        val activity = start(Intent(RuntimeEnvironment.getApplication(), BookmarkActivity::class.java)).get() as BookmarkActivity
        idleUntil { activity.pagerAdapter.tabs[0].count == 2 }
        assertEquals(0, activity.pagerAdapter.tabs[1].count)

        activity.setEditMode(true, false)
        // In edit mode a tap on a row ticks it; the delete item then deletes the ticked rows.
        val list = (activity.pagerAdapter.primaryFragment as BookmarkFragment).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = (list.adapter as BookmarkItemAdapter).list.indexOfFirst { it.title == "New phone folds twice" }
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        assertTrue(activity.hasSelection)
        shadowOf(activity).clickMenuItem(R.id.et_action_delete)

        idleUntil { activity.pagerAdapter.tabs[0].count == 1 }
        assertEquals(listOf(1001L), serverBookmarks(EtAppController.bookmarkNewsCampaign))
        assertEquals(listOf(1001L), repository.getLocalNewsList().blockingGet().map { it.id })
    }

    @Test
    fun bookmarksSyncAtLaunchAndLeaveWithLogout() {
        startProgram()
        signIn()
        repository.addNewsWithCheck(news(1004, "Film festival names its jury"), 1_700_000_000_000).blockingGet()
        // A device that has not seen it yet.
        repository.deleteAllLocalData().blockingGet()
        assertTrue(repository.getLocalNewsList().blockingGet().isEmpty())

        startProgram()
        idleUntil { repository.getLocalNewsList().blockingGet().isNotEmpty() }
        assertEquals(listOf(1004L), repository.getLocalNewsList().blockingGet().map { it.id })

        GlobalContext.get().get<GenericSettingsViewModel>().logout()
        idleUntil { repository.getLocalNewsList().blockingGet().isEmpty() }
        // The server keeps the member's bookmark.
        assertEquals(listOf(1004L), serverBookmarks(EtAppController.bookmarkNewsCampaign))
    }

    @Test
    fun bookmarkRequestsNeedASignedInMember() {
        loadApiList()
        var bookmarked: Boolean? = null
        val helper = BookmarkRequestHelper().apply { reqCallback = requestCallback(bookmarkNews = { bookmarked = it }) }
        assertFalse(helper.handleRequestCode(4107))
        assertEquals(null, bookmarked)

        signIn()
        assertTrue(helper.handleRequestCode(4108))
        assertEquals(false, bookmarked)
        assertFalse(helper.handleRequestCode(4101))
    }
}
