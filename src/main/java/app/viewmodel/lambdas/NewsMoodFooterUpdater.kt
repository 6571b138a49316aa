/*
 * Updates the mood footer icon, passing the cached mood id for the news and mood type together
 * with the news's cached mood counts.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.NewsContentViewModel

suspend fun NewsContentViewModel.newsMoodFooterUpdater(newsId: Long, moodType: Short) {
    val id = newsMoodCachedModel.getId(newsId, moodType)
    setMoodFooterIconState(
        newsId = id,
        listState = getCacheMoodCountListState(newsId = newsId)
    )
}
