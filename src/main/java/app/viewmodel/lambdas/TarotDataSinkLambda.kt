/*
 * Casts its argument to a nullable TarotData and returns Unit without storing it.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository

internal object TarotDataSinkLambda : (Any?) -> Any? {

    override fun invoke(it: Any?): Any? {
        val tarotData = it as TarotRepository.TarotData?

        return Unit
    }
}
