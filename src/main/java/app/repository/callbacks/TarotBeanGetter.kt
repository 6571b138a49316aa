/*
 * Returns the tarot repository's current tarot adapter data, which may be null. The value is read
 * each time this getter is invoked.
 */
package app.repository.callbacks

import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository

class TarotBeanGetter (
    private val repository: TarotRepository
    ) : () -> AdapterData? {

    override fun invoke(): AdapterData? {
        return repository.tarotBean
        
    }
    
}
