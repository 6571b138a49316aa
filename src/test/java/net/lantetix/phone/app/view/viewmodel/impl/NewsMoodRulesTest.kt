/*
 * One test fills and purges the selected-mood table through its DAO directly; the other votes
 * through a Koin-built view model against the test server, then checks the reported result, the
 * cached pick and the server's stored count.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.runBlocking
import net.lantetix.phone.app.model.repository.models.impl.NewsMoodCachedModel
import net.lantetix.phone.app.model.repository.repositories.ITopNewsMoodCountRepository
import net.lantetix.phone.app.view.viewmodel.MoodVoteResult
import net.lantetix.phone.database.dao.SelectedNewsMoodDao
import net.lantetix.phone.database.entity.SelectedNewsMoodEntity
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.loadApiList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

/** The rules: the stored picks are purged oldest first beyond the limit, and a refused vote keeps no pick. */
class NewsMoodRulesTest : AppTest() {

    @Test
    fun purgeKeepsOnlyTheNewestPicks() = runBlocking {
        val dao = KoinJavaComponent.get<SelectedNewsMoodDao>(SelectedNewsMoodDao::class.java)
        (1..12).forEach { dao.insert(SelectedNewsMoodEntity(it.toLong(), 1, "1", 1000L + it)) }
        // Twelve picks with rising times 1001 to 1012; the expected survivors are ids 8 to 12, the
        // five with the latest times.
        dao.deleteExpiredRecords(5, 3)
        // Sorted so that the check does not depend on the order getAll() returns.
        assertEquals((8L..12L).toList(), dao.getAll().map { it.id }.sorted())
    }

    @Test
    fun refusedVoteReportsAnErrorAndKeepsNoPick() {
        loadApiList()
        val moodModel = NewsMoodCachedModel()
        val topCounts = KoinJavaComponent.get<ITopNewsMoodCountRepository>(ITopNewsMoodCountRepository::class.java)
        val viewModel = KoinJavaComponent.get<NewsContentViewModel>(NewsContentViewModel::class.java, null) {
            parametersOf(moodModel, topCounts)
        }
        // The test expects the server to refuse mood "99".
        viewModel.voteSelectedMood(1002, 1, "99")
        idleUntil { viewModel.moodVoteResult.value != null }
        assertEquals(MoodVoteResult.Error, viewModel.moodVoteResult.value)
        // No pick is cached for the article after the refusal.
        assertNull(runBlocking { moodModel.getId(1002, 1) })
        // The server's count for mood "1" stays at 5, so the refused vote did not change it.
        assertEquals(5, server.store.moods["1:1002"]!!["1"])
    }
}
