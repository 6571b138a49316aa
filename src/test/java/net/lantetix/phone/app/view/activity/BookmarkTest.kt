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
import net.lantetix.phone.app.view.fragment.BookmarkFragment
import net.lantetix.phone.app.view.viewmodel.impl.GenericSettingsViewModel
import net.lantetix.phone.helper.BookmarkRequestHelper
import net.lantetix.phone.helper.requestCallback
import io.reactivex.Single
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.await
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.signIn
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

    private fun <T : Any> Single<T>.await(): T = await(this)

    private fun news(id: Long, title: String) = NewsItemBean(1, id, title, "", false, false, 0L, emptyList(), -1)

    private fun serverBookmarks(campaign: String) =
        server.store.bookmarks.values.flatten().filter { it.campaign == campaign }.map { it.mainId }

    @Test
    fun articleAndVideoAreBookmarkedOnTheServerAndLocally() {
        loadApiList()
        signIn()
        val video = GlobalContext.get().get<ISearchApiModel> { parametersOf("BookmarkTest") }
            .rx().searchVideosRx("tour").await().toVideoList().single()

        repository.addNewsWithCheck(news(1001, "Singer opens world tour in the capital"), 1_700_000_000_000).await()
        repository.addNewsWithCheck(news(1002, "Home side wins the basketball final"), 1_700_000_100_000).await()
        repository.addVideoWithCheck(video, 1_700_000_200_000).await()
        // The same article again is found locally and not sent a second time.
        repository.addNewsWithCheck(news(1001, "Singer opens world tour in the capital"), 1_700_000_300_000).await()

        assertEquals(listOf(1001L, 1002L), serverBookmarks(EtAppController.bookmarkNewsCampaign).sorted())
        assertEquals(listOf(7005L), serverBookmarks(EtAppController.bookmarkVideoCampaign))
        assertEquals(setOf(1001L, 1002L), repository.getLocalNewsList().await().map { it.id }.toSet())
        assertEquals(listOf(7005L), repository.getLocalVideoList().await().map { it.id })
    }
}
