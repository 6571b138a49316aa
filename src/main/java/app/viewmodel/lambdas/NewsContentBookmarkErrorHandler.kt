/*
 * Forwards a bookmark failure to NewsContentViewModel.handleBookmarkFailed. It passes code 4107
 * for kind 0 and 4108 for any other kind, together with the throwable itself.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.NewsContentViewModel

internal class NewsContentBookmarkErrorHandler(
    private val kind: Int,
    private val viewModel: NewsContentViewModel
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        when (kind) {
            0 -> {
                viewModel
                    .handleBookmarkFailed(
                        4107,
                        throwable
                    )
            }
            else -> {
                viewModel
                    .handleBookmarkFailed(
                        4108,
                        throwable
                    )
            }
        }
    }
}
