/*
 * Turns a reaction-count response into the mood count state of one news item. On success the
 * response list is used, and on failure the cached list is reused. The result is stored in the
 * repository and published through the view model.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import net.lantetix.phone.app.view.viewmodel.MoodCountListState
import net.lantetix.phone.app.view.viewmodel.impl.NewsContentViewModel

internal class MoodCountStateUpdater(private val viewModel: NewsContentViewModel, private val newsId: Long, private val reactionSource: String, private val moodType: Short) : (Pair<Int, List<ReactionCountBean>>) -> Unit {
    override fun invoke(it: Pair<Int, List<ReactionCountBean>>) {
        val (error, reactionCountList) = it
        // Read before any update, so the failure path sees the list that was cached before this
        // response.
        val newsMoodCountState = viewModel.topNewsMoodCountRepo.getNewsMoodCountState(newsId)
        val state = if (error == 0) {
            val validReactionCountList = viewModel.addMoodCountIfNeeded(
                    viewModel.getSupportedMoodCountList(reactionCountList), reactionSource)
            viewModel.topNewsMoodCountRepo.updateNewsMoodCountStateIfNeeded(newsId, moodType, validReactionCountList)
            MoodCountListState.Success(validReactionCountList)
        } else {
            // With no cached state or list, the list is built from an empty one and is not written
            // back to the repository.
            val shownReactionCountList = newsMoodCountState?.moodCountList
                    ?.let { list -> viewModel.addMoodCountIfNeeded(viewModel.getSupportedMoodCountList(list), reactionSource) }
                    ?.also { viewModel.topNewsMoodCountRepo.updateNewsMoodCountStateIfNeeded(newsId, moodType, it) }
                    ?: viewModel.addMoodCountIfNeeded(emptyList(), reactionSource)
            MoodCountListState.Error(shownReactionCountList)
        }
        viewModel.setNewsMoodCountListState(newsId, moodType, state)
    }
}
