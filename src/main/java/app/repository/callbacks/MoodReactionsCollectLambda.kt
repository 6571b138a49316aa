package app.repository.callbacks

import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.model.repository.repositories.impl.MoodApiRepository
import app.coroutine.actions.ResetActionLambda

class MoodReactionsCollectLambda (
    private val repository: MoodApiRepository
    ) {

    suspend fun collectReactions() {
        // Upstream errors go to ResetActionLambda instead of the caller. Each emitted list is
        // passed to setMoodIconList.
        repository.moodApiModel.reactionList
            .catch(ResetActionLambda(2, repository, null))
            .collect(MoodIconAndAdIdCollector.moodIconCollector)
        
    }

}
