package net.lantetix.phone.app.model.repository.repositories.impl

internal class TarotCardSetter(
    private val repository: TarotRepository
) : (Any) -> Unit {

    override fun invoke(p1: Any) {
        // Stores fetched tarot data as the card bean. The cast is unchecked.
        repository.setTarotChooseCardBean(p1 as TarotRepository.TarotData)
    }
}
