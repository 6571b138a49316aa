/*
 * On each call, produces a Koin ParametersHolder that contains just the stored string p.
 */
package app.repository.callbacks

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class ParametersFactory(val p : String) : () -> ParametersHolder{
    override fun invoke(): ParametersHolder = parametersOf(p)
}
