/*
 * A callback that casts a tarot payload and hands it to the repository's card setter.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

internal class TarotCardSetter(
    private val repository: TarotRepository
) : (Any) -> Unit {

    override fun invoke(tarotData: Any) {
        repository.setTarotChooseCardBean(tarotData as TarotRepository.TarotData)
    }
}
