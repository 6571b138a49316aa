/*
 * An error callback that ignores the error itself and sets the repository's card state to the
 * shared ERROR payload.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

internal class TarotErrorHandler(private val repository: TarotRepository) :
    (Any) -> Unit {

    override fun invoke(error: Any) {
        repository.setTarotChooseCardBean(TarotRepository.TarotData.ERROR)
    }
}
