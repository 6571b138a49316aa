/*
 * Returns the tarot repository's current ad list, which may be null. The list is read each time
 * this getter is invoked.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository

class TarotAdsGetter (
    private val repository: TarotRepository
    ) : () -> List<AdBean>? {

    override fun invoke(): List<AdBean>? {
        return repository.listAds
        
    }
    
}
