/*
 * Loads the reaction list from the mood API model and collects it into the shared mood-icon
 * collector.
 */
package app.repository.callbacks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.model.repository.repositories.impl.MoodApiRepository
import app.coroutine.actions.ResetActionLambda

class MoodReactionsCollectLambda (
    private val repository: MoodApiRepository
    ) : suspend (CoroutineScope) -> Unit {

    /** Runs as the body of the mood icon load that MoodApiRepository launches. */
    override suspend fun invoke(scope: CoroutineScope) {
        collectReactions()
    }

    /**
     * The call suspends until the flow completes. Upstream errors go to the ResetActionLambda
     * handler instead of propagating out of collect.
     */
    suspend fun collectReactions() {
        repository.moodApiModel.getReactionList()
            .catch(ResetActionLambda(2, repository, null))
            .collect(MoodIconAndAdIdCollector.moodIconCollector)
        
    }

}
