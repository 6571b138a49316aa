/*
 * Supplies Koin injection parameters holding the repository's logTag, which is read anew at each
 * invocation.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository
import org.koin.core.parameter.parametersOf

class TarotParametersProvider(private val repository: TarotRepository) : Function0<Any> {

    override fun invoke(): Any = parametersOf(repository.logTag)
}
