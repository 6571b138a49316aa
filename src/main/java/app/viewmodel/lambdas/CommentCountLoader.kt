package app.viewmodel.lambdas

import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.view.viewmodel.impl.NewsContentViewModel

class CommentCountLoader(
    private val viewModel: NewsContentViewModel,
    private val targetId: Long,
    private val targetType: Short
) {

    /**
     * format is fixed at 1. Both the error handler and the collector also receive targetId,
     * so each one knows which target the count request was made for.
     */
    suspend fun load() {
        viewModel.commentApiModel.getCommentCount(
            CommentTargetBean(
                id = targetId,
                type = targetType,
                format = 1
            )
        )
            .catch {
                CommentCountErrorHandler(
                    viewModel = viewModel,
                    newsId = targetId
                ).handleError()
            }
            .collect(
                CommentCountCollector(
                    viewModel,
                    targetId
                )
            )
    }
}
