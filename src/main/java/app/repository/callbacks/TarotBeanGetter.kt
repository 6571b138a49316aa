package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository

class TarotBeanGetter (
    private val repository: TarotRepository
    ) : () -> Any? {

    /**
     * Reads tarotBean at call time, so each call sees the current value.
     */
    override fun invoke(): Any? {
        return repository.tarotBean
        
    }
    
}
