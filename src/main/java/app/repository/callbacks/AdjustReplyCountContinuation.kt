/*
 * Calls the comment repository's adjustReplyCount with null and false and returns its Unit result.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.CommentRepository

suspend fun AdjustReplyCountContinuation(receiver: CommentRepository): Unit = receiver.adjustReplyCount(null, false)
