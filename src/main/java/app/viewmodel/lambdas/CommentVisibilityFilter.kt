/*
 * Decides whether a comment entity is shown. Main comments and replies to the expanded comment
 * pass, and hidden ones pass only when their mid equals the current member's userId.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel
import net.lantetix.phone.database.entity.CommentEntity

class CommentVisibilityFilter(viewModel: CommentViewModel) : suspend (CommentEntity) -> Boolean {
    private val viewModel: CommentViewModel
    override suspend operator fun invoke(entity: CommentEntity): Boolean {
        val isMain = entity.isMain
        return (isMain || entity.mainId == viewModel.expandedCommentId)
                && (!entity.isHidden || entity.mid == viewModel.memberX.userId)
    }

    init {
        this.viewModel = viewModel
    }
}
