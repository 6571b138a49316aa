/*
 * Posts a mood vote for a news item: it sets loading state 1, looks up the cached id for the news
 * and mood, sends the vote, maps the reply, handles errors and collects.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

import net.lantetix.phone.app.view.viewmodel.impl.NewsContentViewModel

suspend fun voteMoodSuspend (newsId: Long, moodType: Short, moodSource: String, viewModel: NewsContentViewModel): Unit {
    viewModel.loadingState.value = 1
    var id = viewModel.newsMoodCachedModel.getId(newsId, moodType)
    viewModel.moodApiRepository.postReactionVote(newsId, moodType, moodSource, id).map(VoteSelectedMoodMapFlow(viewModel, newsId, moodType, moodSource, id))
            .catch(NewsContentFlow(viewModel, newsId, moodType))
            .collect(MoodVoteCollector(viewModel))
}
