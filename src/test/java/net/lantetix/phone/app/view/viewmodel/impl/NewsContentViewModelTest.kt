package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.runBlocking
import net.lantetix.phone.app.model.repository.models.impl.NewsMoodCachedModel
import net.lantetix.phone.app.model.repository.repositories.ITopNewsMoodCountRepository
import net.lantetix.phone.app.view.viewmodel.FooterMoodState
import net.lantetix.phone.app.view.viewmodel.MoodVoteResult
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.loadApiList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

/** The article footer's mood bar, as NewsContentFragment joins its view model outside the pager. */
class NewsContentViewModelTest : AppTest() {

    private val moodModel by lazy { NewsMoodCachedModel() }
    private val viewModel by lazy {
        val topCounts = KoinJavaComponent.get<ITopNewsMoodCountRepository>(ITopNewsMoodCountRepository::class.java)
        KoinJavaComponent.get<NewsContentViewModel>(NewsContentViewModel::class.java, null) { parametersOf(moodModel, topCounts) }
    }

    private fun footerCount() = (viewModel.footerMoodState.value as? FooterMoodState.Result)?.count

    @Test
    fun votingAMoodCountsItOnTheServerAndKeepsThePick() {
        loadApiList()
        viewModel.getNewsMoodCountListFromCacheOrServer(1001, 1)
        idleUntil { footerCount() == 15 }

        viewModel.voteSelectedMood(1001, 1, "3")
        idleUntil { viewModel.moodVoteResult.value != null }
        assertEquals(MoodVoteResult.Success, viewModel.moodVoteResult.value)
        assertEquals(1, server.store.moods["1:1001"]!!["3"])
        // The footer's count is re-read from the stored pick after the answer (its own coroutine).
        idleUntil { footerCount() == 16 }
        assertEquals("3", runBlocking { moodModel.getId(1001, 1) })

        // Changing the pick moves the vote: the old mood loses one, the new one gains one.
        viewModel.voteSelectedMood(1001, 1, "1")
        idleUntil { runBlocking { moodModel.getId(1001, 1) } == "1" }
        assertEquals(0, server.store.moods["1:1001"]!!["3"])
        assertEquals(13, server.store.moods["1:1001"]!!["1"])
    }
}
