/*
 * Builds a Koin parameters holder from the repository's log tag. The tag is read each time the
 * function is invoked, not when it is constructed.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.PointTaskRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class PointTaskLogTagParamsLambda (
    private val repository: PointTaskRepository
    ) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        return parametersOf(repository.etLog.tag)
    }
    
}
