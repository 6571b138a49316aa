/*
 * Looks up a cached id for a news item and type, then requests its reactions with a
 * MoodCountStateUpdater built from that id.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.NewsContentViewModel

internal suspend fun NewsMoodReactionsLoader(model: NewsContentViewModel, newsId: Long, artType: Short) {

    model.newsMoodCachedModel.getId(newsId, artType).let { source ->
        model.moodApiRepository.getNewsReactions(newsId, artType, MoodCountStateUpdater(model, newsId, source, artType))
    }

}
