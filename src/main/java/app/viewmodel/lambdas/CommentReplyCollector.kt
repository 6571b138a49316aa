package app.viewmodel.lambdas

import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel

suspend fun CommentViewModel.`commentReplyCollector➂`(
    id: String,
    newsId: String,
    replyPosition: Int
) {
    val flow = commentRepository.replyCommentAndCache(
        relationId = newsId,
        parent = id,
        isExpand = (id == expandedCommentId)
    ).run {
        setupForLoading(this)
    }
    // Errors are handled by ReplyCommentErrorFlow; replies are collected with replyPosition passed
    // through.
    flow.catch(ReplyCommentErrorFlow<Any?>(this, null)).collect(
        AddCommentCollector<Any?>(
            viewModel = this,
            replyTo = id,
            replyPosition = replyPosition
        )
    )
}
