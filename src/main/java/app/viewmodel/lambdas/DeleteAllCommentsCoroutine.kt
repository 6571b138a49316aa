/*
 * Asks the comment repository to delete all comments, logging any Exception under the view model's
 * logTag instead of rethrowing it.
 */
package app.viewmodel.lambdas

import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel

internal suspend fun deleteAllComments(viewModel: CommentViewModel) {
    try {
        viewModel.commentRepository.deleteAllComments()
    } catch (e: Exception) {
        EtLog.e(viewModel.logTag, "${"[deleteAllComments]"} $e")
    }
}
