/*
 * Builds a Koin parameters holder whose only value is the captured log tag.
 */
package app.repository.callbacks

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class LogTagParamsLambda (
    private val logTag: String
    ) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        return parametersOf(logTag)
    }
    
}
