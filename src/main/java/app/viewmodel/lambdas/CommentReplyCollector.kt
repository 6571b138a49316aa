/*
 * Posts a reply under a comment and wraps the resulting flow for loading state. It then collects
 * results into AddCommentCollector and sends errors to ReplyCommentErrorFlow.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel

suspend fun CommentViewModel.commentReplyCollector(
    id: String,
    content: String,
    replyPosition: Int
) {
    // The reply is cached only when the replied comment id equals expandedCommentId.
    val flow = commentRepository.replyCommentAndCache(
        content = content,
        mainId = id,
        cache = (id == expandedCommentId)
    ).run {
        setupForLoading(this)
    }
    flow.catch(ReplyCommentErrorFlow(this)).collect(
        AddCommentCollector(
            this,
            id,
            replyPosition
        )
    )
}
