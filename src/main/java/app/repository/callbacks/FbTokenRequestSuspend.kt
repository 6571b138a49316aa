/*
 * Asks the repository for a comment token without forcing it; if the result's first flag is true,
 * it suspends on a join of its second value unless that is null.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.FbCommentRepository

suspend fun fbTokenRequestSuspend(repository: FbCommentRepository) {
    with(repository.requestFbCommentTokenIfNeeded(false)) {
      if (first) {
        second?.join()
      }
    }
  }
