package net.lantetix.phone.app.model.repository.repositories

import kotlinx.coroutines.Job
import net.lantetix.phone.app.model.data.bean.ReactionCountBean

/**
 * Mood (reaction) counts of the news read in the news pages, kept per news item and written back
 * to the news lists in the database.
 */
interface ITopNewsMoodCountRepository {

    val allNewsMoodCountStateList: List<NewsMoodCountState>

    fun getNewsMoodCountState(id: Long): NewsMoodCountState?

    fun initNewsMoodCountStateIfNeeded(id: Long, type: Short, moodCountList: List<ReactionCountBean>)

    fun updateNewsMoodCountStateIfNeeded(id: Long, type: Short, moodCountList: List<ReactionCountBean>)

    fun calculateMoodCountList(
        newMoodId: String?,
        oldMoodId: String?,
        originMoodCountList: List<ReactionCountBean>
    ): List<ReactionCountBean>

    /** Fetches the current counts of news [id] (known through init or update) from the server. */
    fun requestTopMoodCountListJob(id: Long): Job

    /** Writes the changed counts to the news lists in the database, if any changed. */
    suspend fun updateNewsListMoodCountIfNeeded()

    /** Writes every kept count to the news lists in the database. */
    suspend fun updateNewsListMoodCountListInDb()
}
