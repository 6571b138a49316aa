/*
 * Koin parameter supplier that wraps MemberCenterRepository.logTag in a ParametersHolder. Every
 * branch value builds the same holder contents, so the branch never changes the result.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.MemberCenterRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class LogTagParametersProvider(
    private val repository: MemberCenterRepository,
    private val branch: Int
) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder = when (branch) {
        0 -> createParameters()
        1 -> createParameters()
        else -> createParameters()
    }

    fun createParameters(): ParametersHolder = when (branch) {
        // logTag is read at each call, so a later change to it is picked up.
        0 -> parametersOf(repository.logTag)
        1 -> parametersOf(repository.logTag)
        else -> parametersOf(repository.logTag)
    }
}
