/*
 * Likes or unlikes a comment through the caching repository request, wrapped in the view model's
 * loading setup; errors go to a handler and emitted values are discarded.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel

suspend fun likeCommentSuspend (commentId: String, mainId: String?, like: Boolean, viewModel: CommentViewModel): Unit {
    viewModel.setupForLoading(viewModel.commentRepository.requestLikeAndCache(commentId, mainId, like)).catch(LikeErrorHandler(viewModel)).collect()
}
