/*
 * Sends the bookmark list through the repository's updateBookmarkStatus flow and publishes every
 * emitted result to the view model's sbscSaveResult.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.view.viewmodel.impl.VideoChannelCategoryViewModel

class BookmarkStatusUpdater(
    private val viewModel: VideoChannelCategoryViewModel,
    private val bookmarkList: List<Category>
) {

    suspend fun execute() {
        viewModel.videoChannelCategoryRepository.updateBookmarkStatus(bookmarkList)
            .catch { viewModel.dataLoadingError() }
            .collect { result -> viewModel.sbscSaveResult.value = result }
    }

}
