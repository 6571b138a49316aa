/*
 * Requests the comment count for one page URL from the view model's fbCommentRepository in the
 * caller's scope, with a CommentCountUpdater as the final argument.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.CoroutineScope
import net.lantetix.phone.app.view.viewmodel.impl.ScalableFrameViewModel

class FbCommentCountLoader(
    private val viewModel: ScalableFrameViewModel,
    private val pageUrlToLoadCommentCount: String
) {
    internal suspend fun loadCommentCount(scope: CoroutineScope) {
        viewModel.fbCommentRepository
            .getFbCommentCountFlow(scope, pageUrlToLoadCommentCount, CommentCountUpdater(viewModel, 4))
    }
}
