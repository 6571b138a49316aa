/*
 * Loads reactions for one news item in a coroutine, first reading the cached id for the news id
 * and channel, then asking the mood repository for the reactions.
 */
package app.viewmodel.lambdas

import app.dispatch2.DispatchLambda

import kotlinx.coroutines.CoroutineScope

import net.lantetix.phone.app.view.viewmodel.impl.CommentPageViewModel

/**
 * Coroutine that loads the news reactions for the cached mood id.
 */
class NewsReactionsJob(
    val viewModel: CommentPageViewModel,
    val newsId: Long,
    val channelId: Short
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val cachedNewsId = viewModel.newsMoodCachedModel.getId(
                newsId,
                channelId
        )
        // The DispatchLambda passed here carries the view model and the cached id read above, so
        // the result is handled against that id.
        viewModel.moodApiRepository.getNewsReactions(
                newsId,
                channelId,
                DispatchLambda(
                        24,
                        viewModel,
                        cachedNewsId
                )
        )
    }
}
