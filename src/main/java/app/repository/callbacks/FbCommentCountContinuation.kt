/*
 * Returns the repository's getFbCommentCountFlow result, called with three nulls, typed as Any?.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.FbCommentRepository

suspend fun FbCommentCountContinuation(
    receiver: FbCommentRepository
): Any? {
    return receiver.getFbCommentCountFlow(null, null, null)
}
