/*
 * Builds an optional extra row for a comment list from two optional rows: a section header when
 * only body is present, otherwise a reply-count row for a Comment row, or null. The reply count
 * comes from the view model's comment repository. The view model's expanded comment id decides
 * between an expanded row, a collapsed row or a call to expandRepliesError.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.R
import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel
import net.lantetix.phone.widget.recyclerview.row.CommentItemRow

class CommentReplyCountLoader(private val viewModel: CommentViewModel) : suspend (CommentItemRow?, CommentItemRow?) -> CommentItemRow? {
        override suspend fun invoke(row: CommentItemRow?, body: CommentItemRow?): CommentItemRow? {
        if (row == null && body != null) {
            return CommentItemRow.SectionHeader(
                    R.drawable.main_ic_footer_comment_active,
                    viewModel.stringRes.toString(R.string.comment_count))
        }
        if (row !is CommentItemRow.Comment) {
            return null
        }
        val comment: CommentItemRow.Comment? = body as? CommentItemRow.Comment
        val isMainComment: Boolean = body != null && comment?.isMain() == true
        // A non-null body that is not a main Comment yields null, while a null body goes on to the
        // count step.
        if (body != null && !isMainComment) {
            return null
        }
        // A reply uses its main comment's id, so the count lookup and the expanded check both use
        // the main comment's id.
        val id: String = row.mainId ?: row.id
        val replyCount: Int = viewModel.commentRepository.getReplyCount(id)
        var replyCountRow: CommentItemRow? = null
        if (id == viewModel.expandedCommentId) {
            if (row.isMain()) {
                viewModel.expandRepliesError(id)
            } else {
                replyCountRow = CommentItemRow.ReplyCount(id, true)
            }
        } else if (replyCount > 0) {
            // Example: a collapsed comment with 0 replies gets no row, and one with 3 replies gets
            // ReplyCount(id, false).
            replyCountRow = CommentItemRow.ReplyCount(id, false)
        }
        return replyCountRow
    }
}
