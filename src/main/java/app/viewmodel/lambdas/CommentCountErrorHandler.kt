/*
 * Marks one news item's comment count as failed while keeping the count last cached for that
 * newsId.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.CommentCountState
import net.lantetix.phone.app.view.viewmodel.impl.NewsContentViewModel

class CommentCountErrorHandler(
    val viewModel: NewsContentViewModel,
    val newsId: Long
) {

    fun handleError() {
        val existingCount = viewModel.getCacheCommentCountState(newsId).count
        // Error carries the earlier count, so the cached number is not lost on failure.
        viewModel.setCommentCountState(newsId, CommentCountState.Error(existingCount))
    }

}
