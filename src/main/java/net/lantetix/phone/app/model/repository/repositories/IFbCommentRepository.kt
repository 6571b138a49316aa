package net.lantetix.phone.app.model.repository.repositories

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Facebook comment counts, with the access token they need.
 */
interface IFbCommentRepository {

    /** Reports the comment count of [url] to [response]; 0 when it cannot be had. */
    suspend fun getFbCommentCountFlow(scope: CoroutineScope, url: String, response: (count: Int) -> Unit)

    /**
     * Starts a token request unless one runs or a token is kept (and [forceUpadte] is false).
     * Returns whether a request runs, and its job.
     */
    fun requestFbCommentTokenIfNeeded(forceUpadte: Boolean): Pair<Boolean, Job?>
}
