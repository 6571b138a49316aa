/*
 * Requests and caches the comment report list, sends upstream errors to an error handler, and
 * collects the results together with the given text.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel

class CommentReportLoader(
    private val viewModel: CommentViewModel,
    private val text: String
) {
    suspend fun load() {
        viewModel.commentRepository.requestReportListAndCache()
            .catch(CommentReportErrorHandler(viewModel))
            .collect(ReportListCollector(viewModel, text))
    }
}
