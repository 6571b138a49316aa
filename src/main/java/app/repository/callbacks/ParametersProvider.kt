/*
 * Koin parameter supplier that wraps PetPointTaskRepository.tag in a ParametersHolder. Both branch
 * paths build the same holder.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.PetPointTaskRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class ParametersProvider(
    private val repository: PetPointTaskRepository,
    private val branch: Int
) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder = when (branch) {
        0 -> createParameters()
        else -> createParameters()
    }

    fun createParameters(): ParametersHolder = when (branch) {
        // tag is read on each call rather than captured at construction.
        0 -> parametersOf(repository.tag)
        else -> parametersOf(repository.tag)
    }
}
