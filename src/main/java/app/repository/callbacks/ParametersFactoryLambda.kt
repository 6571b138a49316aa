/*
 * Builds Koin parameters from one string. Index 9 adds a null second parameter, and any other
 * index passes only the string.
 */
package app.repository.callbacks

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class ParametersFactoryLambda(private val param: String, private val index: Int): () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return when (index) {
            9 -> parametersOf(param, null)
            else -> parametersOf(param)
        }
    }

}
