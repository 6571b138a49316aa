/*
 * Declares the mood reaction contract: a vote returns a Flow, while reaction counts and icon lists
 * reach callers through callbacks passed to suspend functions.
 */
package net.lantetix.phone.app.model.repository.repositories

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.ReactionBean
import net.lantetix.phone.app.model.data.bean.ReactionCountBean

interface IMoodApiRepository {

    companion object {
        const val MOOD_COUNT_LIST_FAILED = -1
        const val MOOD_COUNT_LIST_SUCCESS = 0
    }

    /**
     * removeId defaults to null, so a caller may cast a vote without naming a reaction to remove.
     */
    fun postReactionVote(newsId: Long, newsType: Short, reactionId: String, removeId: String? = null): Flow<MemberXResponseBean>
    /**
     * The callback receives a Pair of an Int code and the count list; the companion holds the -1
     * and 0 codes for this list.
     */
    suspend fun getNewsReactions(newsId: Long, newsType: Short, response: (Pair<Int, List<ReactionCountBean>>) -> Unit)
    suspend fun requestMoodIconInfoListIfNeeded(forceUpadte: Boolean, response: (List<ReactionBean>) -> Unit)

    /** Starts loading the mood icons again now, unless a load is already running. */
    fun updateNow()
}
