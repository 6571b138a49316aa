/*
 * Builds a Koin parameters holder whose only value is the captured log tag string.
 */
package app.repository.callbacks

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class StringParamsLambda (
    private val logTag: String
    ) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        return parametersOf(logTag)
    }
    
}
