package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository

class TarotAdsGetter (
    private val repository: TarotRepository
    ) : () -> Any? {

    /**
     * Reads listAds on each call rather than capturing it at construction.
     */
    override fun invoke(): Any? {
        return repository.listAds
        
    }
    
}
