/*
 * Wraps one string, so that each invocation builds a new Koin parameters holder containing only
 * that string.
 */
package app.repository.callbacks

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * 以傳入的字串建立 Koin 參數集合的函數
 */
class ParamsOfLambda(private val param: String) : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder = parametersOf(param)

}
