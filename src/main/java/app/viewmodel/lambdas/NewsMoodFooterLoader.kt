/*
 * Sets up one news item's mood footer: gets its key, seeds count state from its reaction list,
 * then sets the footer icon state under that key.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.view.viewmodel.MoodCountListState
import net.lantetix.phone.app.view.viewmodel.impl.NewsPagerViewModel

class NewsMoodFooterLoader(
    private val viewModel: NewsPagerViewModel,
    private val id: Long,
    private val bean: NewsItemBean,
) {
    suspend fun load() {
        val newsKey = viewModel.newsMoodCachedModel.getId(id, bean.type)
        viewModel.topNewsMoodRepo.initNewsMoodCountStateIfNeeded(id, bean.type, bean.reactionList)
        // Only a cached Success state is kept; any other state, or none, falls back to Initial.
        val state = (viewModel.getCachedMoodCountListState(id) as? MoodCountListState.Success)
            ?: MoodCountListState.Initial
        viewModel.setMoodFooterIconState(newsKey, state)
    }
}
