/*
 * Builds a Koin parameters holder from the tarot repository's log tag, read each time this
 * function is invoked.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class TarotParamsLambda (
    private val repository: TarotRepository
    ) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        return parametersOf(repository.logTag)
    }
    
}
