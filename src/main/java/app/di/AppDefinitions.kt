package app.di

import net.lantetix.phone.app.model.repository.models.IMemberPointTaskModel
import net.lantetix.phone.app.model.repository.models.IMemberTaskStorage
import net.lantetix.phone.app.model.repository.models.INEVoteModel
import net.lantetix.phone.module.TaskMonitor
import org.koin.core.definition.Definition

/**
 * Koin definitions of the member task models and the vote model, typed for [ModelModule]; the
 * bodies are those of ModelFactories.
 */
object AppDefinitions {
    val memberPointTaskModel: Definition<IMemberPointTaskModel> = memberPointTaskFactory
    val memberTaskStorage: Definition<IMemberTaskStorage> = memberTaskStorageFactory
    val taskMonitor: Definition<TaskMonitor> = taskMonitorFactory
    val neVoteModel: Definition<INEVoteModel> = nEVoteModelFactory
}
