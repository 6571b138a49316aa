/*
 * Supplies Koin injection parameters holding snsKey each time it is invoked.
 */
package app.repository.callbacks

import org.koin.core.parameter.parametersOf

class SnsKeyParametersProvider(private val snsKey: String) : Function0<Any> {

    override fun invoke(): Any = parametersOf(snsKey)
}
