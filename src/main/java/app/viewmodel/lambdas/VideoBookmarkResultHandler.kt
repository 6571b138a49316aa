/*
 * Routes a video bookmark result to the view model's error or success handler, together with
 * setToBookmark.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.VideoNewsViewModel

internal class VideoBookmarkResultHandler(
    private val viewModel: VideoNewsViewModel,
    private val setToBookmark: Boolean,
    private val resultType: Int
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        // resultType 0 casts the value to Throwable, and any other resultType passes it on as a
        // success result.
        when (resultType) {
            0 -> {
                viewModel.handleVideoBookmarkedError(it as Throwable, setToBookmark)
            }
            else -> {
                viewModel.handleVideoBookmarkedSuccess(it, setToBookmark)
            }
        }
    }
}
